package di;

public final class InstanceFactory implements Factory2 {
    public final Object instance;

    /**
     * The constructor accepts null. Only of() rejects it.
     */
    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    /**
     * Returns a factory that always supplies {@code instance}.
     *
     * @param instance the instance that the factory will supply
     * @return a factory that always supplies {@code instance}
     * @throws NullPointerException if {@code instance} is {@code null}
     */
    public static InstanceFactory of(Object instance) {
        // A null instance is rejected here, so get() from a factory built by of() never returns
        // null.
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory(instance);
    }

    @Override
    public final Object get() {
        return instance;
    }
}
