package e.odbo.data.bean;

import java.io.Serializable;

/**
 * @category [限制该接口实现类 可以作为dto查看与提交]
 */
public interface I_ViewBean extends Serializable {

}
