/*
 * Feeds the activity's order records into a list view, one row per record. Every call reads the
 * activity's records field, so the list shown is whatever that field holds at the time. Rows are
 * inflated once and then reused. Each bind refills the time, order number, product and status
 * fields, and a state outside the label table clears the status text.
 */
package com.dorrobex.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.entity.OrderEntity;

/**
 * list adapter
 */
final class HistoryAdapter extends android.widget.BaseAdapter
{

    /**
     * activity
     */
    final PayHistoryAct activity;

    /**
     * construct list
     */
    public HistoryAdapter(PayHistoryAct act)
    {
        super();
        activity = act;
    }

    @Override
    public final int getCount()
    {
        // A null record list counts as empty, so no rows are shown while no list is set.
        if(activity.records != null)
        {
            return activity.records.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position itself, not the record; code that needs the entity must index
        // activity.records.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        View itemView = null;
        if(view == null)
        {
            // Inflated without a parent, so the layout parameters on the row's XML root are not
            // resolved against the list.
            itemView = activity.getLayoutInflater().inflate(R.layout.adapter_paydetail, null);
        }
        else
        {
            itemView = view;
        }

        TextView timeView = (TextView) itemView.findViewById(R.id.payTimeValue);
        TextView orderNoView = (TextView) itemView.findViewById(R.id.orderNoValue);
        TextView statusView = (TextView) itemView.findViewById(R.id.payStatusValue);
        TextView productView = (TextView) itemView.findViewById(R.id.payVipValue);

        // The cast expects every element of records to be an OrderEntity; any other type throws
        // ClassCastException.
        OrderEntity entity = (OrderEntity) activity.records.get(position);
        timeView.setText(entity.applyTime);
        // Concatenating with an empty string turns the value into text, so a null shows as the
        // word null instead of failing.
        orderNoView.setText(entity.orderNo+"");
        productView.setText(entity.productName+"");
        // Guards the label lookup: with three labels, states 0 to 2 pick a label, while -1 or 3
        // would fall outside the array.
        if((entity.state < 0) || entity.state >= OrderEntity.statusLabels.length)
        {
            // unknown status: no label, so a recycled row shows none of an earlier record's
            statusView.setText("");
        }
        else
        {
            statusView.setText(OrderEntity.statusLabels[entity.state]);
        }

        return itemView;
    }
}
