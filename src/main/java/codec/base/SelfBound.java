package codec.base;

/**
 * 自绑定泛型标记接口，形如 {@code SelfBound<T extends SelfBound<T>>}。
 */
public interface SelfBound<T extends SelfBound<T>> {}
