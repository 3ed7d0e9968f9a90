/*
 * Backs the invite-friends contact list, where each row has a checkbox. Checking or unchecking a
 * contact adds or removes its first email in the fragment's email_input field, kept as a
 * comma-separated list. initContacts loads contacts once into both the adapter and mContacts, the
 * master list that the Filter searches by name or email. Filter results replace the adapter
 * contents and post a Boolean on the bus saying whether anything matched. Check state lives in
 * checkedContacts, so it survives filtering and row recycling. The constructor reads the
 * fragment's view, so that view must already exist.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.SimpleContact;
import com.talvario.drivewell.api.model.SimpleContacts;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.InviteFriendsFragment;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<SimpleContact> {
    public static final String TAG = "ContactAdapter";

    private HashSet<SimpleContact> checkedContacts;

    SimpleContacts mContacts;
    final LayoutInflater mInflater;

    boolean contactsLoaded = false;

    private EditText mEmailInput;
    final Resources mResources;
    private InviteFriendsFragment fragment;

    public ContactAdapter(InviteFriendsFragment fragment) {
        super(fragment.getActivity(), R.layout.contacts_item);

        this.fragment = fragment;
        mResources = fragment.getResources();
        mEmailInput = fragment.getView().findViewById(R.id.email_input);
        mInflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContacts = new SimpleContacts();
        checkedContacts = new HashSet<SimpleContact>();
        // Automatic notification is off, and publishResults notifies once after clear and addAll,
        // so each filter pass refreshes the list a single time.
        setNotifyOnChange(false);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread and only reads mContacts; publishResults then
                // applies the result on the main thread.
                List<SimpleContact> filteredContacts = filterContacts(charSequence.toString()).contactList;

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredContacts;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                clear();
                List<SimpleContact> filteredContacts = (List<SimpleContact>) filterResults.values;
                addAll(filteredContacts);
                // tell listeners whether any contact matched
                if (filteredContacts.size() > 0) {
                    BusProvider.getInstance().post(Boolean.TRUE);
                }
                else {
                    BusProvider.getInstance().post(Boolean.FALSE);
                }
                notifyDataSetChanged();
            }
        };
    }

    private SimpleContacts filterContacts(String characterSequence) {
        String lcase = characterSequence.toLowerCase();
        SimpleContacts filteredContacts = new SimpleContacts();

        CLog.d(TAG, "substring length: " + lcase.length());

        // An empty query returns the master list itself, so clearing the filter brings back every
        // loaded contact.
        if (lcase.length() == 0) {
            return mContacts;
        }

        for (int i = 0; i < mContacts.size(); i++) {
            SimpleContact contact = mContacts.get(i);
            if (contact.displayName.toLowerCase().contains(lcase)) {
                filteredContacts.add(contact);
            } else {
                for (int j = 0; j < contact.emails.size(); j++) {
                    if (contact.emails.get(j).toLowerCase().contains(lcase)) {
                        filteredContacts.add(contact);
                        break;
                    }
                }
            }
        }
        return filteredContacts;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SimpleContact contact = getItem(position);

        final Holder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.contacts_item, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.contact_name);
            holder.email = (TextView) convertView.findViewById(R.id.contact_email);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_checkbox);

            boolean sansTypeface = mResources.getBoolean(R.bool.useSansTypeface);
            if (sansTypeface) {
                holder.name.setTypeface(FontUtils.getSansSemiBoldTypeface(DwApplication.getApplication()));
                holder.email.setTypeface(FontUtils.getSansTypeface(DwApplication.getApplication()));
            }

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // The old listener is removed before setChecked below; otherwise restoring a recycled
            // row's check state would fire onContactChecked and edit the email field.
            holder.checkBox.setOnCheckedChangeListener(null);
        }

        holder.checkBox.setChecked(checkedContacts.contains(contact));
        holder.name.setText(contact.displayName);
        if (contact.emails != null && contact.emails.size() != 0) {
            holder.email.setText(contact.emails.get(0));
        }

        holder.checkBox.setOnCheckedChangeListener(new ContactVehicleCheckedListener(this, 0, contact));
        return convertView;
    }

    public static void forwardCheckChange(ContactAdapter adapter, SimpleContact contact, CompoundButton compoundButton, boolean checked_) {
        adapter.onContactChecked(contact, compoundButton, checked_);
    }

    void onContactChecked(SimpleContact contact, CompoundButton compoundButton, boolean checked) {
        String email = mEmailInput.getText().toString();

        String pre = "";
        String current = "";

        if (checked) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(fragment.mAnalyticsTitle, mResources.getString(R.string.analytics_action_select_contact));
            // current list
            checkedContacts.add(contact);
            CLog.d(TAG, "checkedContacts: " + checkedContacts);
            int index = email.lastIndexOf(",");
            if (index != -1) {
                pre = email.substring(0, index + 1) + " ";

                if (!email.trim().equals(pre.trim())) {
                    getFilter().filter("");
                    email = pre;
                }

                current = email;
            } else {
                // With no comma, whatever was typed counts as a query. The filter is reset and
                // current stays empty, so the field's text is replaced by the chosen email.
                getFilter().filter("");
            }

            mEmailInput.setText(current + contact.emails.get(0) + ", ");
            mEmailInput.setSelection(current.length() + contact.emails.get(0).length() + 2);
        } else {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(fragment.mAnalyticsTitle, mResources.getString(R.string.analytics_action_deselect_contact));
            // current list
            checkedContacts.remove(contact);
            CLog.d(TAG, "checkedContacts: " + checkedContacts);

            // Removes the email along with its trailing ", ". If the result then starts with a
            // comma, its first two characters are cut to drop a leading ", ".
            String finalEmail = email.replace(contact.emails.get(0) + ", ", "");
            if (finalEmail.length() > 0 && finalEmail.charAt(0) == ',') {
                finalEmail = finalEmail.substring(2);
            }

            mEmailInput.setText(finalEmail);
            mEmailInput.setSelection(mEmailInput.getText().length());
        }
    }

    /**
     * Runs once per adapter, and later calls return at once. The passed list is pruned in place,
     * so every stored contact has a non-empty first email, which onContactChecked relies on when
     * reading emails.get(0).
     */
    public void initContacts(List<SimpleContact> cs) {
        if (contactsLoaded) {
            return;
        }
        // Contacts without an email are removed and not added to the list.
        Iterator<SimpleContact> iterator = cs.iterator();

        while (iterator.hasNext()) {
            SimpleContact simpleContact = iterator.next();
            if (simpleContact.emails != null && simpleContact.emails.size() != 0 && !TextUtils.isEmpty(simpleContact.emails.get(0))) {
                continue;
            }
            iterator.remove();
        }
        // The visible items and the master list get the same contacts, and the filter later
        // rebuilds the visible items from the master list.
        addAll(cs);
        mContacts.addAll(cs);
        contactsLoaded = true;

    }

    public HashSet<SimpleContact> getCheckedContacts() {
        return checkedContacts;
    }

    public static class Holder {
        CheckBox checkBox;
        TextView name;
        TextView email;
    }
}
