package e.odbo.data.todo.annotation;

/**
 * 安全设计,对于包含敏感信息的字段数据，不直接写入DB，而是用特定手段保存
 */
public @interface DataSecurity {
}
