/*
 * One product row; amounts stay text and are shown as min-max, e.g. 1000-5000.
 */
package com.tordatec.ybykxoqr.model

data class ProductBean(
    val productName: String,
    val minAmount: String,
    val maxAmount: String,
    val tag: String,
    val productLogo: String
)
