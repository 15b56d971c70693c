// Reads kotlin-reflect's internal implementation classes directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect2

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor

/**
 * True when the callable's descriptor declares an extension receiver, meaning it was declared with
 * a receiver type.
 */
private fun KCallableImpl<*>.isExtension() = descriptor.extensionReceiverParameter != null
private fun KCallableImpl<*>.isNotExtension() = !isExtension()

/**
 * Casts to kotlin-reflect's implementation class, which throws for any other KClass. It takes all
 * non-static members and keeps only properties without an extension receiver. The cast of the
 * result is unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getNonExtensionMemberProperties(): Collection<KProperty1<T, *>> =
    (this as KClassImpl<T>).data.value.allNonStaticMembers
        .filter { it.isNotExtension() && it is KProperty1<*, *> } as Collection<KProperty1<T, *>>

/**
 * Returns the first constructor whose descriptor is flagged primary, or null when none is.
 */
fun <T : Any> KClass<T>.findPrimaryConstructor(): KFunction<T>? =
    (this as KClassImpl<T>).constructors.firstOrNull {
        ((it as KFunctionImpl).descriptor as ConstructorDescriptor).isPrimary
    }
