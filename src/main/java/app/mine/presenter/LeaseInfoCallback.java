/*
 * Fills the lease detail screen from a RentInfo response. onStart shows the loading indicator and
 * onFailure hides it and toasts the message. onSuccess hides it, then writes the house, renters,
 * dates, amounts, the optional remark and move-out blocks, and one generated row per pay item into
 * the fragment's views. Every UI step reaches the screen through binding.view cast to
 * LeaseInfoFragment, so the object stored as the view must be that fragment.
 */
package app.mine.presenter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.observer.ApiObserver;
import com.zenvira.chaodewang.api.result.entity.PayItemInfo;
import com.zenvira.chaodewang.api.result.entity.RentInfo;
import com.zenvira.chaodewang.module.mine.LeaseInfoFragment;
import support.util.ApkVersionReader;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.blankj.utilcode.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LeaseInfoCallback extends ApiObserver {

    public final LeaseInfoBinding binding;

    public LeaseInfoCallback(LeaseInfoBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onFailure(String s, String msg) {
        // A null view only skips the dismiss; the toast below is still shown.
        if (binding.view != null) {
            ((LeaseInfoFragment) binding.view).dismissLoading();
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onSuccess(Object o) {
        RentInfo rentInfo = (RentInfo) o;
        // This check comes first so a cleared view skips all UI work. The indicator is dismissed
        // before the null-result check, so an empty response still ends the loading state.
        if (binding.view == null) return;
        LeaseInfoFragment fragment = (LeaseInfoFragment) binding.view;
        fragment.dismissLoading();
        if (rentInfo == null) return;

        fragment.houseNameView.setText(rentInfo.getHouseName() + "-" + rentInfo.getRoomNumber());

        // Renters go into the list the fragment's adapter reads, and the adapter is told the data
        // changed so its rows redraw.
        fragment.rentList.addAll(rentInfo.getRenterList());
        fragment.adapter.notifyDataSetChanged();

        fragment.startDateView.setText(rentInfo.getStartDate());
        fragment.endDateView.setText(rentInfo.getEndDate());
        // Concatenating with an empty string makes each value a String, so the CharSequence form
        // of setText is the one called.
        fragment.rentCycleView.setText("" + rentInfo.getPaySeveral() + "");
        fragment.rentMoneyView.setText("" + rentInfo.getRent());
        fragment.rentDepositView.setText("" + rentInfo.getDeposit());
        fragment.rentTimeView.setText(rentInfo.getPayDay() + "");
        fragment.addTimeView.setText(rentInfo.getAddTime());

        // The remark block is shown, with its text, only when ApkVersionReader.isEmpty reports the
        // remark as not empty; otherwise the whole block is hidden.
        if (ApkVersionReader.isEmpty(rentInfo.getRemark())) {
            fragment.remarkLayout.setVisibility(View.GONE);
        } else {
            fragment.remarkLayout.setVisibility(View.VISIBLE);
            fragment.remarkView.setText(rentInfo.getRemark());
        }

        // A quit date switches on the move-out block, whose day count runs from the lease start
        // date to the quit date.
        if (ApkVersionReader.isEmpty(rentInfo.getQuitDate())) {
            fragment.exitLayout.setVisibility(View.GONE);
        } else {
            fragment.exitLayout.setVisibility(View.VISIBLE);
            fragment.exitDateView.setText(rentInfo.getQuitDate());
            fragment.exitTimeView.setText(rentInfo.getQuitTime());
            fragment.totalDayView.setText(getDatePoor(rentInfo.getStartDate(), rentInfo.getQuitDate()));
            fragment.totalMoneyView.setText("" + rentInfo.getQuitMoney());
        }

        // Earlier rows are removed first, so a repeated success replaces the pay items instead of
        // stacking a second set.
        fragment.payLayout.removeAllViews();
        if (rentInfo.getLeasePayItemList() != null) {
            for (PayItemInfo payItem : rentInfo.getLeasePayItemList()) {
                LinearLayout layout = new LinearLayout(fragment.getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        QMUIDisplayHelper.dp2px(fragment.getContext(), 50)));

                TextView nameView = new TextView(fragment.getContext());
                // Meter-reading items append the price and a closing parenthesis to the name and
                // show the initial reading as the value. Every other type shows the plain name,
                // with the price as the value.
                if ("meterReading".equals(payItem.getPayType())) {
                    nameView.setText(payItem.getName() + "" + payItem.getPrice() + ")");
                } else {
                    nameView.setText(payItem.getName());
                }
                nameView.setTextSize(15f);
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                nameView.setGravity(Gravity.CENTER_VERTICAL);
                nameView.setSingleLine(true);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                // Weight 1 gives the name whatever width the value leaves, so a long name is cut
                // with an ellipsis instead of pushing the value off the row.
                nameView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                layout.addView(nameView);

                TextView valueView = new TextView(fragment.getContext());
                if ("meterReading".equals(payItem.getPayType())) {
                    valueView.setText("" + payItem.getInitialReading());
                } else {
                    valueView.setText("" + payItem.getPrice() + "");
                }
                valueView.setTextSize(15f);
                valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                valueView.setSingleLine(true);
                valueView.setEllipsize(TextUtils.TruncateAt.END);
                valueView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                layout.addView(valueView);

                fragment.payLayout.addView(layout);
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStart() {
        if (binding.view == null) return;
        ((LeaseInfoFragment) binding.view).showLoading();
    }

    /**
     * Returns the day count between two yyyy-MM-dd dates as text. Both dates parse to local
     * midnight, and the millisecond gap is divided by one day and rounded. A daylight-saving shift
     * is therefore absorbed: 30 days less an hour gives 29.96, which rounds to 30. A quit date
     * before the start gives a negative count.
     */
    private String getDatePoor(String startDate, String endDate) {
        String day = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date begin = sdf.parse(startDate);
            Date now = sdf.parse(endDate);
            if (now != null && begin != null) {
                Calendar cd1 = Calendar.getInstance();
                cd1.setTime(begin);
                Calendar cd2 = Calendar.getInstance();
                cd2.setTime(now);
                int year1 = cd1.get(Calendar.YEAR);
                int month1 = cd1.get(Calendar.MONTH);
                int day1 = cd1.get(Calendar.DAY_OF_MONTH);
                int year2 = cd2.get(Calendar.YEAR);
                int month2 = cd2.get(Calendar.MONTH);
                int day2 = cd2.get(Calendar.DAY_OF_MONTH);
                int year = year2 - year1;
                String s1 = year + "";
                int month = month2 - month1;
                String s2 = month + "";
                int days = day2 - day1;
                String s3 = days + "";
                day = Math.round((now.getTime() - begin.getTime()) / (24 * 60 * 60 * 1000.0)) + "";
            }
        } catch (ParseException e) {
            // On a parse failure the trace is printed and day keeps its empty value, so the
            // total-days view is set to empty text.
            e.printStackTrace();
        }

        return day;
    }

}
