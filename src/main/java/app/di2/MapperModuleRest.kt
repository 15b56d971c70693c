/*
 * Builds the mappers that MapperModule hands out, each as a new instance on every call, and
 * assembles the Koin module by passing the module DSL builder to MappersModule.defineModule.
 * Price-formatting mappers take the currency string unchanged, null included. Mappers that read
 * resources get the context only through a WeakReference, so holding the mapper does not keep the
 * context from being collected.
 */
package app.di2

import android.content.Context
import app.checkout.mapper.BranchMapper
import app.checkout.mapper.BrandItemTagMapper
import app.checkout.mapper.BrandToRestaurantMapper
import app.checkout.mapper.ProductAttributeMapper
import app.checkout.mapper.ProductAttributeSummaryMapper
import app.mapper.BranchItemMapper
import app.mapper.BranchItemMapper2
import app.mapper.BranchesMapper
import app.mapper.Mapper
import app.mapper.OrderHorizontalItemMapper
import app.mapper.OrderHorizontalMapper
import app.mapper.OrderStatusMapper
import app.mapper.ProductCatalogMapper
import app.mapper2.BrandListMapper
import java.lang.ref.WeakReference
import org.koin.core.module.Module
import org.koin.dsl.module

/*
 * The part of MapperModule whose mappers need classes that other parts bring (app/checkout/mapper,
 * app.commerce, DcaSdk, the location picker), and the module that registers every definition of
 * this package through MappersModule. Once those compile, these belong inside the object.
 */
internal fun MapperModule.getModule(): Module = module { MappersModule.defineModule(this) }
/**
 * None of these factory functions cache their result, so two calls give two separate mapper
 * objects.
 */
internal fun MapperModule.productAttributeMapper() = ProductAttributeMapper()
internal fun MapperModule.productAttributeListMapper() = ProductAttributeSummaryMapper()
internal fun MapperModule.branchItemPickerMapper() = BranchMapper()
internal fun MapperModule.brandsMapper() = BrandToRestaurantMapper()
internal fun MapperModule.brandItemSwatchMapper() = BrandItemTagMapper()
internal fun MapperModule.orderStatusViewMapper() = OrderStatusMapper()
internal fun MapperModule.horizontalOrderMapper(currency: String?) = OrderHorizontalMapper(currency)
internal fun MapperModule.horizontalOrderSuggestMapper() = OrderHorizontalItemMapper()
/**
 * The nutrition mapper arrives untyped as Mapper<*, *> and is converted with typed() before the
 * catalog mapper receives it.
 */
internal fun MapperModule.catalogMapper(currency: String?, context: WeakReference<Context>, nutritionMapper: Mapper<*, *>) =
    ProductCatalogMapper(currency, context, nutritionMapper.typed())
internal fun MapperModule.brandItemListMapper() = BrandListMapper()
internal fun MapperModule.branchesMapper(context: WeakReference<Context>) = BranchesMapper(context)
internal fun MapperModule.branchLocationItemMapper() = BranchItemMapper2()
internal fun MapperModule.branchStatusHeaderMapper(context: WeakReference<Context>) = BranchItemMapper(context)
