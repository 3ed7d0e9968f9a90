/*
 * Presents a contact form where the user picks an enquiry category from a spinner, enters an email
 * and a message, and submits them as a query to the backend. Categories reach the spinner by two
 * paths started together in onActivityCreated: a network request, whose result is also written to
 * the local category table, and a subscription to that table; both call updateCategories.
 * Submitting validates the email, then may stop at a data-privacy consent dialog for certain
 * categories; granting consent posts it, records it and re-enters sendMessage. All request
 * subscriptions go into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.talvario.drivewell.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.CategoryAdapter;
import com.talvario.drivewell.api.request.ConsentRequest;
import com.talvario.drivewell.api.request.QueryRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.api.response.CategoriesResponse;
import com.talvario.drivewell.api.response.QueryResponse;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.app.nointernet.NoInternetConnectionFragment;
import com.talvario.drivewell.cards.DispatchingCallback;
import com.talvario.drivewell.dao.CategoryDao;
import com.talvario.drivewell.dao.table.Category;
import com.talvario.drivewell.util.ErrorDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContactUsFragment extends DwFragment implements NoInternetConnectionFragment.RetryListener {

    public static final String TAG = "ContactUsFragment";

    private static final String SHOW_LAST_ITEM = "SHOW_LAST_ITEM";

    private EditText emailEditText;

    private EditText messageEditText;

    private TextView submit;

    /**
     * Index into categories of the chosen topic, or -1 when none is chosen; spinner position 0 is
     * the "choose topic" prompt, so indexes are one less than spinner positions.
     */
    private int category = -1;

    private CompositeDisposable compositeDisposable;

    private CategoryDao categoryDao;

    private List<Category> categories;

    private ProgressBar progressBar;

    /**
     * When true, every spinner refresh selects the last entry.
     */
    private boolean showLastItem;

    public ContactUsFragment() {
        // Required empty public constructor
    }

    public static ContactUsFragment newInstance() {
        ContactUsFragment fragment = new ContactUsFragment();
        return fragment;
    }

    /**
     * The flag travels in the arguments Bundle so it is still there if the framework re-creates
     * the fragment; it is read back in onActivityCreated.
     */
    public static ContactUsFragment newInstance(boolean showLastItem) {
        Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        args.putBoolean(SHOW_LAST_ITEM, showLastItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_contact_us;
        mTitleResId = R.string.menu_contact_us;

        // Created in onCreate so it exists before any subscription made in onActivityCreated, and
        // it lives until onDestroy.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Spinner categoriesSpinner = view.findViewById(R.id.categories_spinner);
        categoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with categories loaded, position 0 (the prompt) gives -1 and position 3
                // gives index 2; before any categories arrive every selection stays -1.
                if (categories != null && categories.size() > 0) {
                    category = position - 1;
                } else {
                    category = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit = mFragmentView.findViewById(R.id.contact_us_submit);
        progressBar = mFragmentView.findViewById(R.id.contact_us_progress);

        submit.setOnClickListener(this::submitMessage);

        messageEditText = mFragmentView.findViewById(R.id.message);
        emailEditText = mFragmentView.findViewById(R.id.email);

        // A separate button opens the same spinner's dropdown.
        view.findViewById(R.id.spinner_button).setOnClickListener(v -> openSpinner(categoriesSpinner, v));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Read before either category source can call updateCategories, which uses the flag.
            showLastItem = getArguments().getBoolean(SHOW_LAST_ITEM, false);
        }

        // The network result is delivered on the main thread, so its onNext cannot run before this
        // method returns and categoryDao, used by saveCategoriesToDao, is assigned on the next
        // line.
        loadCategories();

        categoryDao = mActivity.getAppDatabase().categoryDao();
        // Categories cached in the table also fill the spinner, so the list can appear without the
        // network.
        compositeDisposable.add(categoryDao.getAll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCategories, Throwable::printStackTrace));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending requests and the table subscription from calling back into the
        // destroyed fragment.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }

        categoryDao = null;
        emailEditText = null;
        messageEditText = null;
    }

    /**
     * Opens the dropdown as if the spinner itself had been tapped.
     */
    public static void openSpinner(Spinner spinner, View v) {
        spinner.performClick();
    }

    public void submitMessage(View view) {
        sendMessage();
    }

    /**
     * Returns false only after showing the consent dialog; true lets sending go on. The dialog
     * appears only if the user is not a fleet user, the privacy feature is enabled, consent is not
     * yet stored, a category is chosen and its description contains "driving behavior" in any
     * letter case.
     */
    private boolean checkDataPrivacy() {

        final boolean enableDataPrivacy = getResources().getBoolean(R.bool.enableDataPrivacy);

        if (mModel.getConfiguration().isFleetUser()) {
            //NOP
        } else if (enableDataPrivacy && spService.getDataPrivacy()) {
            //NOP
        } else if (!enableDataPrivacy) {
            //NOP
        } else if (category < 0) {
            //NOP
        } else {
            // category is non-negative here only once categories are loaded, because the selection
            // listener sets -1 otherwise.
            String descr = categories.get(category).clientEnquiryDescr;
            if (descr != null
                    && descr.toLowerCase().contains("driving behavior")) {
                showDataPrivacyDialog();
                return false;
            }
        }

        return true;
    }

    private void sendMessage() {
        String email = emailEditText.getText().toString();
        // An invalid address stops with an error dialog before the privacy check is reached.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()
                || TextUtils.isEmpty(email)) {
            showErrorDialog(new ErrorDialog(getString(R.string.invalid_email), getString(R.string.invalid_email_message)));
            return;
        }

        // When the dialog is shown, sending pauses; consent() calls sendMessage again after the
        // server accepts, and by then the stored flag lets this check pass.
        if (!checkDataPrivacy()) {
            return;
        }

        String message = messageEditText.getText().toString();
        // Returns silently with no message or no topic; finishLoading is still needed because a
        // resend started by consent() has already begun loading.
        if (TextUtils.isEmpty(message) || category < 0) {
            finishLoading(progressBar, submit);
            return;
        }

        // The chosen index is turned into the category's enquiry code for the request.
        QueryRequest queryRequest = new QueryRequest(email, message, categories.get(category).clientEnquiryCd);

        final String url = getString(R.string.send_query);
        // The request runs on the io scheduler and its callbacks on the main thread, whatever the
        // order of these two calls.
        vitalityDriveApiService.sendQuery(queryRequest, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<QueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts with the subscription, and the disposable is tracked so
                        // onDestroy cancels the request.
                        startLoading(progressBar, submit);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(QueryResponse queryResponse) {
                        // The success dialog appears only with a reference number; otherwise
                        // nothing is shown, and onComplete still ends loading.
                        if (queryResponse != null && queryResponse.result != null && queryResponse.result.queryRefNo != null) {
                            showSuccessDialog(queryResponse.result.queryRefNo);
                            logRequest(spService.getAppUserId(), spService.getToken(), url, null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading must also end here, because RxJava does not call onComplete
                        // after onError.
                        handleError(null, e, true);
                        finishLoading(progressBar, submit);
                        logRequest(spService.getAppUserId(), spService.getToken(), url, e, null);
                    }

                    @Override
                    public void onComplete() {
                        finishLoading(progressBar, submit);
                    }
                });
    }

    /**
     * Fetches categories from the backend; success refreshes the spinner and caches the list in
     * the table, and failure overlays a retry screen in the contact_us_container. Called on first
     * load and from retry.
     */
    private void loadCategories() {

        final String getCategories = getString(R.string.get_categories);

        vitalityDriveApiService.getCategories(getCategories)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CategoriesResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CategoriesResponse categoriesResponse) {
                        // A null response or result leaves the spinner as it was.
                        if (categoriesResponse != null && categoriesResponse.result != null) {
                            updateCategories(categoriesResponse.result);
                            saveCategoriesToDao(categoriesResponse.result);
                            logRequest(spService.getAppUserId(), spService.getToken(), getCategories, null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        logRequest(spService.getAppUserId(), spService.getToken(), getCategories, e, null);

                        // Add the failed fragment to the container
                        FragmentManager fm = getChildFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.add(R.id.contact_us_container, NoInternetConnectionFragment.newInstance(R.drawable.icn_support_error), "NoInternetConnectionFragment");
                        // commitAllowingStateLoss lets the overlay be added even if the error
                        // arrives after the fragment's state was saved, where a plain commit would
                        // throw.
                        transaction.commitAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void retry() {
        // The retry screen is removed before loading again, so a second failure adds a fresh one.
        removeLoadingErrorFragment();

        loadCategories();
    }

    /**
     * Allow sends consent and resumes the query; the cancel button only dismisses, so the query is
     * not sent.
     */
    private void showDataPrivacyDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());

        dialogBuilder.setMessage(R.string.data_privacy_dialog_message);

        dialogBuilder.setPositiveButton(getString(R.string.allow), this::allowDataPrivacy);
        dialogBuilder.setTitle(R.string.data_privacy_dialog_title);
        dialogBuilder.setNegativeButton(R.string.cancel_query, ContactUsFragment::dismissPrivacyDialog);
        dialogBuilder.create().show();
    }

    public void allowDataPrivacy(DialogInterface dialog, int whichButton) {
        consent();

        dialog.dismiss();
    }

    private void consent() {
        // On error, loading ends and nothing is sent; the stored flag stays unset, so the next
        // submit shows the dialog again.
        vitalityDriveApiService.consent(new ConsentRequest("CONSENT_VIEW_TRIPS", true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                        startLoading(progressBar, submit);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        finishLoading(progressBar, submit);
                    }

                    @Override
                    public void onComplete() {
                        // The flag must be stored before resending, or checkDataPrivacy would show
                        // the dialog again and the submit would never go through.
                        spService.setDataPrivacy(true);
                        sendMessage();
                    }
                });
    }

    static void dismissPrivacyDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    public static void dismissSuccessDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    /**
     * referenceNumber is appended directly after the body text; both input fields are cleared once
     * the dialog is shown.
     */
    public void showSuccessDialog(String referenceNumber) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        String msg = getResources().getString(R.string.message_sent_body) + referenceNumber;
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(getString(R.string.OK), ContactUsFragment::dismissSuccessDialog);
        dialogBuilder.setTitle(R.string.message_sent_title);
        dialogBuilder.create().show();

        messageEditText.getText().clear();
        emailEditText.getText().clear();
    }

    /**
     * Builds the spinner entries with the prompt first, then one description per category, so
     * position p maps to categories index p - 1. Example: 3 categories give 4 entries, and
     * showLastItem selects position 3, that is index 2.
     */
    private void updateCategories(List<Category> catagories) {
        Spinner categoriesSpinner = mFragmentView.findViewById(R.id.categories_spinner);
        List<String> items = new ArrayList<>();
        items.add(0, getString(R.string.choose_topic));
        for (Category category : catagories) {
            items.add(category.clientEnquiryDescr);
        }

        // Stored before the adapter is set, so the selection listener sees a non-empty list when
        // it maps positions.
        this.categories = catagories;

        // Attach the adapter to a Spinner
        CategoryAdapter adapter = new CategoryAdapter(requireContext(), items);

        categoriesSpinner.setAdapter(adapter);
        if (showLastItem) {
            categoriesSpinner.setSelection(categoriesSpinner.getCount() - 1);
        }
    }

    /**
     * Writes the list into the table through the DAO and returns the DAO's result.
     */
    List insertCategories(List list, Integer integer) throws Exception {
        return categoryDao.insert(list);
    }

    /**
     * Runs the insert on the io scheduler; the value produced by DispatchingCallback is cast to
     * Integer and passed to insertCategories. The result is discarded and errors are only printed.
     */
    private void saveCategoriesToDao(final List<Category> categories) {
        Observable.just(categoryDao)
                .map(new DispatchingCallback(1))
                .map(categoryAdapterList -> insertCategories(categories, (Integer) categoryAdapterList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> ((Throwable) error).printStackTrace());
    }
}
