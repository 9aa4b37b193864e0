package app.core.security.crypto.manager.ad;

/** A service type of the service locator; no table holds one in this build. */
public interface KeyProvider {
}
