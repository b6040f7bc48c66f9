/*
 * Deprecated entry point installing HybridRegistryConfig.DEFAULT through ConfigInstaller,
 * propagating any GeneralSecurityException.
 */
package app.crypto.tink;

import java.security.GeneralSecurityException;

import core.ConfigInstaller;

@Deprecated
public final class TinkRegistrar {
  @Deprecated
  public static void register() throws GeneralSecurityException {
    ConfigInstaller.install(HybridRegistryConfig.DEFAULT);
  }
}
