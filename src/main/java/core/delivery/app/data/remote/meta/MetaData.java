package core.delivery.app.data.remote.meta;

/** The older app's meta data (remote config): the defaults until the start's sync brings the server's. */
public class MetaData {

    public final boolean synced;
    public final PasswordPolicy passwordPolicy = new PasswordPolicy(8);

    public MetaData(boolean synced) {
        this.synced = synced;
    }

    /** The auto-accept options; none until the start's sync brings them. */
    public com.pellavio.delivery.domain.model.config.AutoAcceptConfig autoAcceptConfig;

    public com.pellavio.delivery.domain.model.config.AutoAcceptConfig getAutoAcceptConfig() {
        return autoAcceptConfig;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public static MetaData create(boolean synced) {
        return new MetaData(synced);
    }
}
