/*
 * Lists every Bank enum value except Bank.unknown as a tappable row inside bankList and hands the
 * chosen one back to the caller as an activity result. A row tap stores the bank in selectedBank
 * and calls finishWithResult, which only sets the result. Back presses and the navbar's left item
 * call the same method, so leaving without a choice reports RESULT_CANCELED.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.tutor.data.Bank;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

/**
 *选择所有银行的Fragment
 *
 */
public class ChooseBankFragment extends AbstractLoadFragment {

    @ViewInject(R.id.bank_list)
    LinearLayout bankList;

    /**
     * Assigned in onViewReady; setupBody skips every row while it is still null.
     */
    @NotNull
    LayoutInflater inflater;
    private Bank selectedBank = null;


    @Override
    protected int getHeadType() {
        return R.layout.fragment_choose_bank;
    }
    
    @Override
    protected int  getHeadLayoutId(){
        return R.layout.navbar;
    }

    @Override
    protected void setupHead(View head){
        ViewBinder binder = ViewBinder.bind(head);
        binder.setTextRes(R.id.navbar_title, R.string.choose_bank);
    }

    @Override
    protected void setupBody(View body){

        if(bankList == null)return;
        Bank[] banks = Bank.values();
        if(banks == null)return;
        for(int i  = 0; i < banks.length; ++i){
            final Bank bank = banks[i];
            // Rows are skipped when there is no inflater, for a null entry, and for Bank.unknown.
            if(inflater == null || bank == null || bank.equals(Bank.unknown))continue;
            View view = inflater.inflate(R.layout.view_choose_bank_item, bankList, false);
            if(view != null) {
                ViewBinder binder = ViewBinder.bind(view).setText(R.id.bank_name, bank.getName());
                ImageView icon = null;
                try {
                    icon = (ImageView) binder.findView(R.id.bank_icon_color);
                } catch (Exception e) {

                }
                if(icon != null) {
                    // The icon is set only when the row layout has an ImageView under
                    // bank_icon_color; a lookup that throws is ignored.
                    icon.setImageResource(BankResUtils.getBankColorIcon(bank));
                }
                bankList.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBankSelected(bank);
                    }
                });
                // The bottom divider is hidden only on the row for the last enum value, so if that
                // value is Bank.unknown, no row hides its line.
                if (i == banks.length - 1){
                    binder.setVisibility(R.id.bottom_line, View.INVISIBLE);
                }
            }
        }
    }

    //选中每个银行
    private void onBankSelected(Bank bank) {
        selectedBank = bank;
        finishWithResult();//设置返回当前选中的Bank信息
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        super.onViewReady(inflater, container, savedInstanceState);
        this.inflater = inflater;
        showContent();
    }

    @Override
    public void onDestroyView() {
        if(bankList != null){
            // Rows are removed when the view goes, since setupBody appends to bankList without
            // clearing it.
            bankList.removeAllViews();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                ToastUtils.showBriefToast(getActivity(), "ok");
                break;
        }
    }
    @Override
    protected void onNavbarItemClicked(View view){
        switch (view.getId()){
            // The left navbar item records the result and returns without passing the click on to
            // the base handler.
            case R.id.navbar_left:
                finishWithResult();
                return;
        }
        super.onNavbarItemClicked(view);
    }

    public void finishWithResult(){
        Intent intent = new Intent();
        // With no selection the result is RESULT_CANCELED with an empty intent. Otherwise it is
        // RESULT_OK, with the bank under "choose_bank".
        if(selectedBank == null){
            setResult(Activity.RESULT_CANCELED, intent);
        }else{
            intent.putExtra("choose_bank", selectedBank);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public boolean onBackPressed(){
        // The result is set before false is returned.
        finishWithResult();
        return false;
    }

}
