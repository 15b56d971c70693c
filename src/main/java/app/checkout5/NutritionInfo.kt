/*
 * Holds one product's nutrition data as optional lists plus an optional calorie string, with
 * value-style equality. equals and hashCode read the same five properties in the same order, so
 * equal objects hash alike. Lists compare through List.equals, so element order matters and
 * element equality is whatever each entity type defines.
 */
package app.checkout5

import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList

/**
 * Nutrition information's entity
 */
class NutritionInfo(
    val measurableList: List<DcaMeasurableList.ItemEntity>?,
    val unMeasurableList: List<DcaUnMeasurableList.ItemEntity>?,
    val mixedList: List<DcaMeasurableList.ItemEntity>?,
    val attributeList: List<ProductAttributes>?,
    val totalCalories: String? = null
) {
    /**
     * Null and empty lists are unequal here, so a source that sends [] for a missing list and a
     * source that sends null never match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NutritionInfo) return false

        if (measurableList != other.measurableList) return false
        if (unMeasurableList != other.unMeasurableList) return false
        if (mixedList != other.mixedList) return false
        if (attributeList != other.attributeList) return false
        if (totalCalories != other.totalCalories) return false

        return true
    }

    /**
     * Each null adds 0, while an empty list's List.hashCode is 1. For example, all-null gives 0,
     * but an empty measurableList alone gives 1 times 31 to the fourth, which is 923521.
     */
    override fun hashCode(): Int {
        var result = measurableList?.hashCode() ?: 0
        result = 31 * result + (unMeasurableList?.hashCode() ?: 0)
        result = 31 * result + (mixedList?.hashCode() ?: 0)
        result = 31 * result + (attributeList?.hashCode() ?: 0)
        result = 31 * result + (totalCalories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NutritionEntity(measurableList=$measurableList, unMeasurableList=$unMeasurableList, mixedList=$mixedList, attributeList=$attributeList, totalCalories=$totalCalories)"
    }
}
