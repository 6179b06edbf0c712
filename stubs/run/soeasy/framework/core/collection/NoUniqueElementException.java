package run.soeasy.framework.core.collection;

/**
 * 替身：框架核心模块中同名异常的最小替代，元素不唯一时抛出的非受检异常。
 */
public class NoUniqueElementException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
