/*
 * Builds the account screen's list of setting rows from one UserInfo, and wires each row's click
 * to a way of editing it. Rows use a bottom-sheet text dialog, a wheel picker, an avatar control,
 * or a launch of another activity. When an edit is confirmed, the item's value is set, that row is
 * refreshed, and the matching listener is told. The edit listeners are read when fillData runs, so
 * they must be set before the data is given. The getters read the live item values, so they only
 * work after fillData has built the items.
 */
package com.jalnotra.news.tab_account.detail;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalnotra.news.R;
import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.login.validate.PhoneUtils;
import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.widget.newsitem.item.AvatarItem;
import com.jalnotra.news.widget.newsitem.item.SettingItem;
import com.jalnotra.news.widget.wheel.picker.OnOptionPicked;
import com.jalnotra.news.widget.wheel.picker.OptionWheelPicker;
import com.jalnotra.news.widget.wheel.picker.TextWheelPicker;

public class AccountInfoAdapter extends BaseRecyclerAdapter<UserInfo> {

  private SettingItem genderItem;
  private SettingItem nicknameItem;
  private SettingItem ageItem;
  private FragmentActivity activity;
  private SettingItem alipayItem;
  private SettingItem wechatItem;
  private SettingItem inviteCodeItem;
  /**
   * Used only for the invite-code item; the caller submits the entered code to the server.
   */
  private ItemValueListener inviteEditListener;
  /**
   * Used by the nickname, age and gender items; the caller sends the whole profile on each change.
   */
  private ItemValueListener editListener;

  private AvatarItem avatarItem;

  public AccountInfoAdapter(FragmentActivity activity) {
    this.activity = activity;
  }

  public void setEditListener(ItemValueListener editListener) {
    this.editListener = editListener;
  }

  public void setInviteEditListener(ItemValueListener inviteEditListener) {
    this.inviteEditListener = inviteEditListener;
  }

  @Override
  protected void fillData(UserInfo account, boolean notify) {
    String avatar = account.getAvatar();
    avatarItem = new AvatarItem(activity, R.string.item_avatar, avatar);
    avatarItem.setReadOnly(false);
    avatarItem.setAvatarListener(new AvatarItem.AvatarListener() {
      @Override
      public void onAvatarChanged(String newUrl) {
        // A new avatar URL is stored in the account singleton only; it is not sent through the
        // edit listener.
        AccountManager.getInstance().setAvatarUrl(newUrl);
      }
    });
    // The user name is shown masked and read-only.
    String phone = PhoneUtils.maskPhone(account.getUserName());
    SettingItem phoneItem = new SettingItem(getText(R.string.item_phone), phone);
    phoneItem.setReadOnly(true);
    String nickname = account.getNickname();
    nicknameItem = new SettingItem(getText(R.string.item_nickname), nickname);
    setEditClick(true, nicknameItem, editListener);
    String age = account.getAge();
    ageItem = new SettingItem(getText(R.string.item_age), age);
    addTextItem(ageItem);
    ageItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Picking an age sets and redraws the item first, then reports the text to the edit
        // listener.
        new TextWheelPicker(getContext()).show(v, new TextWheelPicker.OnTextPicked() {
          @Override
          public void onTextPicked(String text) {
            ageItem.setValue(text);
            notifyItemChanged(ageItem.getPosition());
            if (editListener != null) {
              editListener.onValueChanged(ageItem, text);
            }
          }
        });
      }
    });
    String gender = account.getGender();
    genderItem = new SettingItem(getText(R.string.item_gender), gender);
    // These two strings are the only values the gender picker can store.
    String[] genders = { "男", "女" };
    setPickerClick(genderItem, genders, editListener);

    // The password is never shown; this row only opens the change-password screen.
    SettingItem changePwdItem = new SettingItem(getText(R.string.item_changepwd), "******");
    changePwdItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getContext(), ChangePasswordActivity.class);
        getContext().startActivity(intent);
      }
    });
    String alipay = account.getAlipay();
    alipayItem = new SettingItem(getText(R.string.item_alipay), alipay);
    addTextItem(alipayItem);
    String wechat = account.getWechat();
    wechatItem = new SettingItem(getText(R.string.item_wechat), wechat);
    wechatItem.setHint(getText(R.string.item_wechat_hint));
    // A WeChat value that is already bound is read-only; otherwise a click opens the binding
    // screen, but only while the item is still empty.
    if (!TextUtils.isEmpty(wechat)) {
      wechatItem.setReadOnly(true);
    } else {
      wechatItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (TextUtils.isEmpty(wechatItem.getValue())) {
            Intent intent = new Intent(getContext(), BindWechatActivity.class);
            getContext().startActivity(intent);
          }
        }
      });
    }
    String invite = account.getInviteCode();
    inviteCodeItem = new SettingItem(getText(R.string.item_invitecode), invite);
    inviteCodeItem.setHint(getText(R.string.item_invitecode_hint));
    // An invite code that is already set is read-only; otherwise clickEnabled false lets it be
    // entered only while it is empty.
    if (!TextUtils.isEmpty(invite)) {
      inviteCodeItem.setReadOnly(true);
    } else {
      setEditClick(false, inviteCodeItem, inviteEditListener);
    }

    addItem(avatarItem);
    addItem(phoneItem);
    addItem(nicknameItem);
    addItem(ageItem);
    addItem(genderItem);
    addItem(changePwdItem);
    addItem(wechatItem);
    addItem(inviteCodeItem);
  }

  private void addTextItem(SettingItem item) {
    setEditClick(true, item, null);
  }

  /**
   * When clickEnabled is true, the dialog opens on every click; when it is false, it opens only
   * while the item has no value, so a confirmed entry locks it.
   */
  private void setEditClick(final boolean clickEnabled, final SettingItem item, final ItemValueListener valueListener) {
    item.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        final String value = item.getValue();
        // items that are not always editable can only be filled in once
        if (clickEnabled || TextUtils.isEmpty(value)) {
          final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
          View content = View.inflate(getContext(), R.layout.dialog_bottom_input, null);
          final EditText text = (EditText) content.findViewById(R.id.edt_input);
          // The dialog opens pre-filled with the item's value as it is at click time.
          text.setText(value);
          content.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The input is trimmed, so a value of only spaces counts as empty and is rejected
              // with a toast.
              String value = text.getText().toString().trim();
              if (TextUtils.isEmpty(value)) {
                ToastUtil.showShortToastRes(getContext(), R.string.error_not_empty);
              } else {
                // The value is applied and the row redrawn before the listener runs, so a listener
                // that reads the item sees the new value.
                item.setValue(value);
                notifyItemChanged(item.getPosition());
                dialog.dismiss();
                if (valueListener != null) {
                  valueListener.onValueChanged(item, value);
                }
              }
            }
          });
          content.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          dialog.setContentView(content);
          dialog.show();
        }
      }
    });
  }

  /**
   * Stores the chosen option's text, not its index, as the item value.
   */
  private void setPickerClick(final SettingItem item, final String[] options, final ItemValueListener listener) {
    item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new OptionWheelPicker(getContext()).show(v, options, new OnOptionPicked() {
          @Override
          public void onOptionPicked(int index) {
            item.setValue(options[index]);
            notifyItemChanged(item.getPosition());
            if (listener != null) {
              listener.onValueChanged(item, options[index]);
            }
          }
        });
      }
    });
  }

  @Override
  protected void onPreBind(int index) {

  }

  /**
   * Each getter throws if fillData has not yet built the items.
   */
  public String getNickname() {
    return nicknameItem.getValue();
  }

  public String getAge() {
    return ageItem.getValue();
  }

  public String getGender() {
    return genderItem.getValue();
  }

  private String getText(int resId) {
    return activity.getString(resId);
  }

  private Context getContext() {
    return activity;
  }

  public interface ItemValueListener {
    void onValueChanged(SettingItem item, String selected);
  }
}
