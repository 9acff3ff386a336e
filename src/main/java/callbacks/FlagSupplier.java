package callbacks;

/**
 * Local active flag.
 */
public interface FlagSupplier {
    boolean isActive();
}
