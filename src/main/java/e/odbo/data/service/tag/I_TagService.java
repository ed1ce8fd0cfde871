package e.odbo.data.service.tag;

/**
 * 打标服务
 */
public interface I_TagService  {
}
