package app.base

import androidx.viewbinding.ViewBinding
import app.navigation.NavigationHandler as DcaRouter
import app.base2.OrdersHost
import java.lang.ref.WeakReference

public abstract class RouterActivity<VB : ViewBinding> : OrdersHost<VB, DcaRouter>() {
   /**
    * Creates the router on first call only; the weak reference keeps the router from holding this
    * activity alive.
    */
   public override val navigator: DcaRouter get() {
      if (!this.hasRouter()) {
         this.router = DcaRouter(WeakReference(this));
      }

      return this.router as DcaRouter;
   }

   /** The router under the name the activities and their dialogs call. */
   public fun ensureRouter(): DcaRouter = this.navigator
}
