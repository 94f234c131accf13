/*
 * Defines the two measurement systems, metric and imperial, as enum constants.
 */
package com.belbevan.letsgetcookit.recipe

enum class MeasurementSystem { Metric, Imperial }
