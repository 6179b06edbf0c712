package run.soeasy.framework.core.transform.property;

/**
 * 替身：框架核心模块中同名接口的最小替代，可按位置或名称获取的属性集合。
 */
public interface TypedProperties extends Iterable<PropertyAccessor> {
    PropertyAccessor get(int index);

    PropertyAccessor get(String name);
}
