/*
 * Binds each ProductBean to an item_product_list row by setting the name, the amount range and the
 * tag, and by having Fresco's SimpleDraweeView load the logo from the productLogo URI.
 */
package com.tordatec.ybykxoqr.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tordatec.dnf.ybykxoqr.R
import com.tordatec.ybykxoqr.base.BaseAdapter
import com.tordatec.ybykxoqr.model.ProductBean
import com.facebook.drawee.view.SimpleDraweeView

class ProductAdapter : BaseAdapter<ProductBean, BaseViewHolder>(R.layout.item_product_list) {
    override fun convert(baseViewHolder: BaseViewHolder, productBean: ProductBean) {
        baseViewHolder.setText(R.id.product_name_tv, productBean.productName)
        // The range is built by string concatenation, so a minAmount of "500" and a maxAmount of
        // "3000" show as "500-3000".
        baseViewHolder.setText(R.id.product_amount_tv, productBean.minAmount + "-" + productBean.maxAmount)
        baseViewHolder.setText(R.id.tag_tv, productBean.tag)
        baseViewHolder.getView<SimpleDraweeView>(R.id.product_pic_img).setImageURI(productBean.productLogo)
    }
}
