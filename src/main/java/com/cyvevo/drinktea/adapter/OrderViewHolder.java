/*
 * Holds the cached widgets of one order row, including a nested goods list.
 */
package com.cyvevo.drinktea.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.cyvevo.drinktea.view.MyListView;

class OrderViewHolder
{
  Button lookButton;
  TextView cancelButton;
  TextView storeName;
  TextView totalMoney;
  Button payButton;
  MyListView goodsList;
}
