package run.soeasy.framework.core.transform.property;

/**
 * 替身：框架核心模块中同名接口的最小替代，只含本项目调用的成员。
 */
public interface PropertyAccessor {
    String getName();

    Object get();

    void set(Object value);
}
