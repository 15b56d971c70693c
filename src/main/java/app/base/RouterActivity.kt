package app.base

import androidx.viewbinding.ViewBinding
import app.navigation.NavigationHandler as DcaRouter
import app.base2.OrdersHost
import java.lang.ref.WeakReference
import app.ui.binding2.ToolbarContentBinding
import ui2.ToolbarOwner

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

   /** The toolbar-over-content layout's toolbar is the action bar, as MapActivity sets it, so the title and back arrow show. */
   public override fun getToolbar(): ToolbarOwner<*, *>? = (this.binding as? ToolbarContentBinding)?.toolbar ?: super.getToolbar()
}
