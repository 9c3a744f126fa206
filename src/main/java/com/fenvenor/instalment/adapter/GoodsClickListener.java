/*
 * Opens the goods detail screen when a goods row in GoodsListAdapter is tapped, passing that row's
 * goods code under the "goodCode" extra.
 */
package com.fenvenor.instalment.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvenor.instalment.activity.GoodsDetailActivity;

class GoodsClickListener implements View.OnClickListener {
    final GoodsListAdapter owner;
    final int position;

    GoodsClickListener(GoodsListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Positions 0 and goods.size()+1 are the header and footer and do nothing. Otherwise
        // position-1 indexes goods: with 3 goods, positions 1 to 3 map to indices 0 to 2.
        if(position !=0 && owner.goods.size()+1!=position){
            Intent intent = new Intent(owner.context, GoodsDetailActivity.class);
            intent.putExtra("goodCode", owner.goods.get(position - 1).getGoodsCode());
            owner.context.startActivity(intent);
        }
    }
}
