package app.di2

import app.checkout.mapper.BranchMapper
import app.checkout.mapper.BrandItemTagMapper
import app.checkout.mapper.BrandToRestaurantMapper
import app.checkout.mapper.ProductAttributeMapper
import app.checkout.mapper.ProductAttributeSummaryMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/*
 * The part of MapperModule that needs the mappers of app/checkout/mapper, and the module that
 * registers every definition of this package through MappersModule.
 */
internal fun MapperModule.getModule(): Module = module { MappersModule.defineModule(this) }
internal fun MapperModule.productAttributeMapper() = ProductAttributeMapper()
internal fun MapperModule.productAttributeListMapper() = ProductAttributeSummaryMapper()
internal fun MapperModule.branchItemPickerMapper() = BranchMapper()
internal fun MapperModule.brandsMapper() = BrandToRestaurantMapper()
internal fun MapperModule.brandItemSwatchMapper() = BrandItemTagMapper()
