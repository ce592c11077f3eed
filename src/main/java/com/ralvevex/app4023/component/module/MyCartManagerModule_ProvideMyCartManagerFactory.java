/*
 * Factory for MyCartManager whose only dependency is the module itself. get() calls
 * provideMyCartManager and rejects a null result with a NullPointerException carrying the message
 * shown. No instance is cached here.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.model.tool.MyCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyCartManagerModule_ProvideMyCartManagerFactory implements Factory<MyCartManager> {
  private final MyCartManagerModule module;

  public MyCartManagerModule_ProvideMyCartManagerFactory(MyCartManagerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCartManager get() {
    return Preconditions.checkNotNull(
        module.provideMyCartManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyCartManager> create(MyCartManagerModule module) {
    return new MyCartManagerModule_ProvideMyCartManagerFactory(module);
  }

  /**
   * Proxies {@link MyCartManagerModule#provideMyCartManager()}.
   */
  public static MyCartManager proxyProvideMyCartManager(MyCartManagerModule instance) {
    // Direct call on a given module instance, without the null check that get() applies.
    return instance.provideMyCartManager();
  }
}
