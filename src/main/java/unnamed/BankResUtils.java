/*
 * Maps a Bank value to drawable resource ids for the card background and for the colour, small and
 * big icons. It also builds a short card label from the bank name and the last four digits of a
 * card number. Each mapping starts from a fallback id and overwrites it only for the cases its
 * switch names, so null and unlisted banks get the fallback. getBankCardLabel calls
 * getLastFourDigits, which returns short or null input unchanged.
 */
package unnamed;

import com.vallenix.tutor.data.Bank;
import com.zensazo.tutor.teacher.R;

/**
 * 银行卡相关资源
 */
public class BankResUtils {

     /**
     * 银行卡背景
     */
    public static int getBankBackground(Bank bank) {
        // Blue is the fallback: null, and any bank outside the two groups below (ccb, for
        // example), keeps this id.
        int resId = R.drawable.shape_bank_radius_blue;
        // The null check is needed because switching on a null enum throws NullPointerException.
        if (bank != null) {
            switch (bank) {
                case icbc:
                case boc:
                case cmb:
                    resId = R.drawable.shape_bank_radius_red;
                    break;
                case abc:
                case psbc:
                    resId = R.drawable.shape_bank_radius_green;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * 彩色银行图标
     */
    public static int getBankColorIcon(Bank bank) {
        // The icbc icon is both the icbc result and the fallback, which is why icbc has no case of
        // its own; null and unlisted values also return it.
        int resId = R.drawable.icon_bank_icbc_color;
        if (bank != null) {
            switch (bank) {
                case boc:
                    resId = R.drawable.icon_bank_boc_color;
                    break;
                case cmb:
                    resId = R.drawable.icon_bank_cmb_color;
                    break;
                case ccb:
                    resId = R.drawable.icon_bank_ccb_color;
                    break;
                case comm:
                    resId = R.drawable.icon_bank_comm_color;
                    break;
                case cmbc:
                    resId = R.drawable.icon_bank_cmbc_color;
                    break;
                case abc:
                    resId = R.drawable.icon_bank_abc_color;
                    break;
                case psbc:
                    resId = R.drawable.icon_bank_psbc_color;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * 小银行图标
     */
    public static int getBankSmallIcon(Bank bank) {
        // Same scheme as the colour icons: icbc has no case because the default id already is its
        // small icon.
        int resId = R.drawable.icon_bank_icbc_small;
        if (bank != null) {
            switch (bank) {
                case boc:
                    resId = R.drawable.icon_bank_boc_small;
                    break;
                case cmb:
                    resId = R.drawable.icon_bank_cmb_small;
                    break;
                case ccb:
                    resId = R.drawable.icon_bank_ccb_small;
                    break;
                case comm:
                    resId = R.drawable.icon_bank_comm_small;
                    break;
                case cmbc:
                    resId = R.drawable.icon_bank_cmbc_small;
                    break;
                case abc:
                    resId = R.drawable.icon_bank_abc_small;
                    break;
                case psbc:
                    resId = R.drawable.icon_bank_psbc_small;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * 大银行图标
     */
    public static int getBankBigIcon(Bank bank) {
        // Big icons follow the same scheme, with the icbc big icon as the result for icbc, null
        // and unlisted banks.
        int resId = R.drawable.icon_bank_icbc_big;
        if (bank != null) {
            switch (bank) {
                case boc:
                    resId = R.drawable.icon_bank_boc_big;
                    break;
                case cmb:
                    resId = R.drawable.icon_bank_cmb_big;
                    break;
                case ccb:
                    resId = R.drawable.icon_bank_ccb_big;
                    break;
                case comm:
                    resId = R.drawable.icon_bank_comm_big;
                    break;
                case cmbc:
                    resId = R.drawable.icon_bank_cmbc_big;
                    break;
                case abc:
                    resId = R.drawable.icon_bank_abc_big;
                    break;
                case psbc:
                    resId = R.drawable.icon_bank_psbc_big;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    public static String getLastFourDigits(String cardNumber) {
        String numbers = cardNumber;
        // Null input and input shorter than four characters are returned as they are; for
        // "6222021234", substring from length minus four gives "1234".
        if (cardNumber != null && cardNumber.length() >= 4) {
            numbers = cardNumber.substring(cardNumber.length() - 4);
        }
        return numbers;
    }

    public static String getBankCardLabel(Bank bank, String cardNumber) {
        // The label needs a known bank and a non-empty number, otherwise the fixed unbound text is
        // returned; a bank whose getName gives X and the number "6222021234" yield "X(1234)".
        if (bank != null && bank != Bank.unknown && !StringUtils.isEmpty(cardNumber)) {
            return String.format("%s(%s)", bank.getName(), getLastFourDigits(cardNumber));
        } else {
            return "未绑定";
        }
    }

}
