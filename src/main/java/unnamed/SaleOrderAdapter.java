/*
 * Turns a list of Sale records into a flat list for a pinned list view, inserting a month title
 * entry before the first sale of each new month label. appendSales wraps each sale in a
 * PreTreatSale that carries the session nickname and records each month label it has seen. A later
 * batch passed to setSales therefore adds no second title for a month it already has. getView
 * inflates an order row or a month row according to the entry's type and reuses the ViewHolder tag
 * on recycled views. Order rows pass their order id to the registered OnOrderClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.tutor.common.data.PreTreatSale;
import com.vallenix.tutor.common.data.Sale;
import com.vallenix.tutor.ui.PinnedListView;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师的订单列表
 */
public class SaleOrderAdapter extends BaseAdapter implements PinnedListView.PinnedAdapter {
    
    /**
     * Read once when the class loads, whereas userId is read for each instance.
     */
    private static final String appId = SessionManager.getNickname();
    private LayoutInflater inflater;
    /**
     * Mixed list of month title entries (type 0) and order entries (type 1), kept in insertion
     * order.
     */
    private List<OrderListItem> items;
    /**
     * Month labels that already have a title entry; used only to spot a new month.
     */
    private List<String> monthTitles;
    
    /**
     * Nickname of the session user, passed into each PreTreatSale.
     */
    private String userId = "";
    
    /**
     * Set through setOnOrderClickListener; while it is null, clicks do nothing.
     */
    private OnOrderClickListener orderClickListener;
    
    // 每个订单项的点击事件监听
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            if (view != null) {
                // 先禁用点击，避免连续点击多次
                view.setClickable(false);
                // The tag is the ViewHolder set in getView, holding the order id bound most
                // recently.
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (viewHolder != null && orderClickListener != null) {
                    orderClickListener.onOrderClick(viewHolder.orderId);
                }
                // 释放点击
                view.setClickable(true);
            }
        }
    };
    
    /**
     * 订单列表的项，可能是月份标题，也可能是订单项
     */
    class OrderListItem {
        
        /**
         * 显示的项类型
         */
        int type;
        
        /**
         * 代表订单信息
         */
        PreTreatSale sale;
        
        /**
         * 分割标题
         */
        String title;

        /**
         * Created only by appendSales, which sets title or sale to match type.
         */
        private OrderListItem() {
        }
    }
    
    /**
     * view holder
     */
    static class ViewHolder {
        View itemView;
        
        /**
         * Id of the sale bound to this row, read back by the click listener.
         */
        int orderId;
        
        /**
         * Set only on month title rows; the views below are set only on order rows.
         */
        TextView monthView;
        TextView titleView;
        TextView statusView;
        TextView moneyView;
        TextView timeView;
        View divider;
    }
    
    /**
     * 点击订单项回调
     */
    public interface OnOrderClickListener {
        
        /**
         * Receives the orderId of the PreTreatSale behind the clicked row.
         */
        void onOrderClick(int orderId);
    }
    
    /**
     * 构造
     * 
     * @param context
     * @param sales
     */
    public SaleOrderAdapter(Context context, List<Sale> sales) {
        // With a null context there is no inflater, and getView then returns null for every row.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        items = new ArrayList<OrderListItem>();
        monthTitles = new ArrayList<String>();
        // The nickname must be set before appendSales runs, because it goes into each
        // PreTreatSale.
        userId = SessionManager.getNickname();
        appendSales(sales);
    }
    
    @Override
    public boolean isPinnedPosition(int pos) {
        // 值为1时需要固定在顶部
        return pos == 1;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // 月份标题项为1，订单项为0
        if (items == null || items.get(position) == null || items.get(position).type != 0) {
            return 0;
        }
        return 1;
    }
    
    /**
     * 追加销售列表
     * 
     * @param sales
     */
    public void setSales(List<Sale> sales) {
        // Appends rather than replaces, so earlier entries and month titles stay.
        appendSales(sales);
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items == null) {
            return null;
        }
        OrderListItem item = items.get(position);
        // A null entry or a missing inflater gives a null view.
        if (item == null || inflater == null) {
            return null;
        }
        View view = null;
        // type 1 is an order entry; any other type is drawn as a month title.
        if (item.type == 1) {
            // 填充订单项视图（包括标题、状态、价格、购买人及购买时间等）
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied.
                view = inflater.inflate(R.layout.view_order_item, null);
                if (view == null) {
                    return null;
                }
                viewHolder = new ViewHolder();
                viewHolder.itemView = view;
                viewHolder.divider = view.findViewById(R.id.divider);
                // title and time come from the support library R, while the other ids come from
                // the app R.
                viewHolder.titleView = (TextView) view.findViewById(android.support.v4.R.id.title);
                viewHolder.statusView = (TextView) view.findViewById(R.id.status);
                viewHolder.moneyView = (TextView) view.findViewById(R.id.money);
                viewHolder.timeView = (TextView) view.findViewById(android.support.v4.R.id.time);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                // A recycled view keeps the holder from an earlier bind of the same view type.
                viewHolder = (ViewHolder) view.getTag();
            }
            
            // Without a holder or a sale, the view is returned as it is, still showing any earlier
            // content.
            if (viewHolder == null || item.sale == null) {
                return view;
            }
            
            // 上一项为月份标题时，隐藏分割线
            OrderListItem nextitem = items.get(position - 1);
            // Both branches set the visibility because a recycled row may carry the other state.
            if (nextitem != null && nextitem.type == 0 && viewHolder.divider != null) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else if (viewHolder.divider != null) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            
            // 订单价格
            if (viewHolder.moneyView != null) {
                // Every field is set in both cases; a null price shows as empty instead of the
                // recycled row's old text.
                viewHolder.moneyView.setText(item.sale.currentPrice == null ? "" : item.sale.currentPrice);
            }
            
            // 购买人及购买时间
            if (item.sale.shortStudentName != null && item.sale.paidDate != null && viewHolder.timeView != null) {
                // Needs both the name and the paid date and shows the name, 购买于, then the date;
                // otherwise the text is cleared.
                viewHolder.timeView.setText(String.format("%s购买于%s", item.sale.shortStudentName, item.sale.paidDate));
            } else if (viewHolder.timeView != null) {
                viewHolder.timeView.setText("");
            }
            
            // 标题为课程名称
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(item.sale.courseName == null ? "" : item.sale.courseName);
            }
            
            // 已退款时显示订单状态
            if (item.sale.hasRefunded && viewHolder.statusView != null) {
                // Only the visibility changes; GONE also gives up the view's space when the order
                // is not refunded.
                viewHolder.statusView.setVisibility(View.VISIBLE);
            } else if (viewHolder.statusView != null) {
                viewHolder.statusView.setVisibility(View.GONE);
            }
            
            // 保存订单id
            viewHolder.orderId = item.sale.orderId;
            
            // One listener instance serves every row; the id comes from the tag, not from the
            // position.
            view.setOnClickListener(itemClickListener);
            
        } else {
            // 填充月份标题项
            ViewHolder viewHolder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.view_order_title, null);
                if (view == null) {
                    return null;
                }
                viewHolder = new ViewHolder();
                viewHolder.itemView = view;
                viewHolder.monthView = (TextView) view.findViewById(R.id.month);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            
            // A null title leaves whatever text the recycled row had.
            if (viewHolder != null && item.title != null && viewHolder.monthView != null) {
                viewHolder.monthView.setText(item.title);
            }
        }
        
        return view;
    }
    
    /**
     * 设置点击监听
     */
    public void setOnOrderClickListener(OnOrderClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            orderClickListener = listener;
        }
    }
    
    /**
     * 添加新订单，并刷新视图
     * 
     * @param sales
     */
    private void appendSales(List<Sale> sales) {
        // A null list changes nothing and skips the refresh.
        if (sales != null) {
            for (Sale sale : sales) {
                if (sale != null) {
                    PreTreatSale preSale = new PreTreatSale(sale, userId);
                    // Sales are grouped by their formatted label string. A sale whose month was
                    // already seen is added at the end with no new title.
                    String month = DateFormatUtils.formatMonthLabel(sale.paidTime);
                    // 如果是新月份，则增加月份分割标题
                    if (monthTitles != null && !monthTitles.contains(month)) {
                        OrderListItem monthItem = new OrderListItem();
                        monthItem.type = 0;
                        monthItem.title = month;
                        monthTitles.add(month);
                        if (items != null) {
                            items.add(monthItem);
                        }
                    }
                    // 订单列表项
                    OrderListItem orderItem = new OrderListItem();
                    orderItem.type = 1;
                    orderItem.sale = preSale;
                    if (items != null) {
                        items.add(orderItem);
                    }
                }
            }
            // 刷新列表
            notifyDataSetChanged();
        }
    }
}
