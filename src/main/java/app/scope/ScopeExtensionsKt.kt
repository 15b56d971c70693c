/*
 * Finds the Koin scope for an Android component: its own scope if it is an Android or Koin scope
 * component, otherwise the root scope of its Koin instance, or else the global context's root
 * scope.
 */
package app.scope

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
public fun ComponentCallbacks.scopeOf(): Scope {
   if (this is AndroidScopeComponent) {
      return this.scope;
   } else if (this is KoinScopeComponent) {
      return this.scope;
   } else {
      return if (this is KoinComponent)
         this.getKoin().scopeRegistry.rootScope
      else
         GlobalContext.get().scopeRegistry.rootScope;
   }
}
