/*
 * Base fragment that runs work off the main thread with RxJava and hands results back on the main
 * thread. Every subscription's Disposable goes into mDisposableSet, and onDestroyView disposes
 * them all. The observers check isDisposed before calling handlers, so late results are dropped
 * once the view is gone. It also manages an optional loading widget and shows dialogs and toasts.
 * Group errors are turned into code-specific messages. configureUI runs in onActivityCreated, so
 * the loading methods only work after that and only when mHasLoadingWidget was true.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.groups.GroupException;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.util.RX;
import com.talvario.sdk.CLog;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.HashSet;

public class DwRxFragment extends DwFragment
{
	/**
	 * Filled in onSubscribe by both backgroundResult and synchFamily. Entries stay here after they
	 * are disposed, until onDestroyView clears the set.
	 */
	protected HashSet<Disposable> mDisposableSet = new HashSet<Disposable>();

	View mLoadingWidget = null;
	TextView mLoadingDesc = null;
	/**
	 * Subclasses set these before onActivityCreated, where configureUI reads them.
	 */
	protected boolean mHasLoadingWidget = false;
	protected boolean mShowLoadingWidgetOnFirstDisplay = false;
	/**
	 * Used as the error handler by the one-argument synchFamily, and as the fallback in the
	 * two-argument form when its own handler is null.
	 */
	protected RX.Consumer<Throwable> mSynchErrorHandler;

	public void acknowledgeDialog(int title, int message, int ok_button) {
		acknowledgeDialog(getString(title), getString(message), getString(ok_button));
	}
	
	/**
	 * worker runs on the io scheduler. Its single result goes to handler on the main thread, and a
	 * thrown exception goes to error_handler. A null error_handler means the error is only logged.
	 * No onComplete is ever emitted.
	 */
	public <T> void backgroundResult(RX.Producer<T> worker, RX.Consumer<T> handler, RX.Consumer<Throwable> error_handler)
	{
		final Observer<T> observer = new Observer<T>()
		{
			Disposable _innerDisposable = null;

			@Override
			public void onComplete()
			{
			}

			@Override
			public void onNext(T t)
			{
				// Skips delivery when onDestroyView or an earlier delivery has already disposed
				// this subscription.
				if (!_innerDisposable.isDisposed())
				{
					try
					{
						handler.accept(t);
						// The subscription is disposed after the handler succeeds, because the
						// source emits one item and never completes.
						_innerDisposable.dispose();
					}
					catch (Exception e)
					{
						// A handler failure is sent to onError, so error_handler sees both worker
						// and handler failures.
						this.onError(e);
					}
				}
			}

			@Override
			public void onError(Throwable e)
			{
				if (!_innerDisposable.isDisposed())
				{
					try
					{
						if (error_handler != null)
						{
							error_handler.accept(e);
						}
						else
						{
							CLog.e(this.getClass().getName(), e.toString(), e);
						}
					}
					catch (Exception e2)
					{
						// If error_handler itself throws, the original error e is what gets
						// logged.
						CLog.e(this.getClass().getName(), e.toString(), e);
					}
				}
				else
				{
					CLog.e(this.getClass().getName(), e.toString(), e);
				}
			}

			@Override
			public void onSubscribe(Disposable disposable)
			{
				// onSubscribe runs before any emission, so _innerDisposable is set before onNext
				// or onError read it.
				mDisposableSet.add(_innerDisposable = disposable);
			}
		};

		Observable.create(new ObservableOnSubscribe<T>()
		{
			@Override
			public void subscribe(ObservableEmitter<T> emitter) throws Exception
			{
				try
				{
					// Any exception from worker is turned into onError. The isDisposed checks drop
					// the emission if the subscriber left while the worker ran.
					T result = worker.get();

					if (!emitter.isDisposed())
					{
						emitter.onNext(result);
					}
				}
				catch (Exception ex)
				{
					if (!emitter.isDisposed())
					{
						emitter.onError(ex);
					}
				}
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(observer);
	}

	/**
	 * Looks up the loading views inside mFragmentView. They stay null when mHasLoadingWidget is
	 * false, and then the loading and title setters below would fail.
	 */
	public void configureUI()
	{
		if (mHasLoadingWidget)
		{
			mLoadingWidget = mFragmentView.findViewById(R.id.vw_loading_indicator);
			mLoadingDesc = mFragmentView.findViewById(R.id.txt_loading_desc);

			if (mShowLoadingWidgetOnFirstDisplay)
			{
				mLoadingWidget.setVisibility(View.VISIBLE);
			}
			else
			{
				mLoadingWidget.setVisibility(View.GONE);
			}
		}
	}

	public void errorAcknowledgeDialog(String title, String message, String ok_button)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setTitle(title);
		builder.setMessage(message);

		String buttonText = ok_button;
		builder.setPositiveButton(buttonText, (dialog, which) -> {
			dialog.dismiss();
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Falls back to the generic title and body when tryGetGroupExceptionDescription returns null.
	 */
	public void groupErrorAcknowledgeDialog(Throwable throwable)
	{
		Pair<String, String> description = tryGetGroupExceptionDescription(throwable);
		if (description != null)
		{
			errorAcknowledgeDialog(description.first, description.second, getString(R.string.family_dialog_error_acknowledge_button));
		}
		else
		{
			errorAcknowledgeDialog(getString(R.string.family_generic_error_dialog_title), getString(R.string.family_generic_error_dialog_body), getString(R.string.family_dialog_error_acknowledge_button));
		}
	}

	public void longToast(String title, String description)
	{
		mActivity.toast(title, description, Toast.LENGTH_LONG);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		configureUI();
	}

	@Override
	public void onDestroyView()
	{
		// Disposing marks each observer as disposed, so pending results and errors are no longer
		// passed to handlers that could touch the destroyed view.
		for (Disposable d : mDisposableSet)
		{
			d.dispose();
		}

		// The set is cleared before super.onDestroyView, so a recreated view starts with an empty
		// set.
		mDisposableSet.clear();
		super.onDestroyView();
	}

	public void setDefaultSynchErrorHandler(RX.Consumer<Throwable> handler)
	{
		mSynchErrorHandler = handler;
	}

	public void setLoadingDialogTitle(int resId)
	{
		mLoadingDesc.setText(resId);
	}

	public void shortToast(String title, String description)
	{
		mActivity.toast(title, description, Toast.LENGTH_SHORT);
	}

	public void showLoadingIndicator()
	{
		mLoadingWidget.setVisibility(View.VISIBLE);
	}

	public void stopLoadingIndicator()
	{
		mLoadingWidget.setVisibility(View.GONE);
	}

	public void synchFamily(RX.Consumer<GroupManager> handler) {
		synchFamily(handler, mSynchErrorHandler);
	}

	/**
	 * Returns null for a non-GroupException, for a missing error or code, and for any code not
	 * listed. VALIDATION_ERROR shares the invalid-invitation texts.
	 */
	public Pair<String, String> tryGetGroupExceptionDescription(Throwable throwable) {
		Pair<String, String> result = null;
		if(throwable instanceof GroupException && ((GroupException) throwable).getError() != null
				&& ((GroupException) throwable).getError().getCode() != null)
		{
			GroupException exception = (GroupException) throwable;

			switch (exception.getError().getCode())
			{
				case VALIDATION_ERROR:
				case INVALID_INVITATION_CODE:
					result = new Pair<>(getString(R.string.family_error_title_INVALID_INVITATION_CODE), getString(R.string.family_error_desc_INVALID_INVITATION_CODE));
					break;

				case INVITATION_CODE_EXPIRED:
					result = new Pair<>(getString(R.string.family_error_title_INVITATION_CODE_EXPIRED), getString(R.string.family_error_desc_INVITATION_CODE_EXPIRED));
					break;

				case INVITATION_CODE_LIMIT_EXCEEDED:
					result = new Pair<>(getString(R.string.family_error_title_INVITATION_CODE_LIMIT_EXCEEDED), getString(R.string.family_error_desc_INVITATION_CODE_LIMIT_EXCEEDED));
					break;
			}
		}
		return result;
	}

	/**
	 * Unlike backgroundResult, the observer does not dispose itself after onNext, so handler runs
	 * for every GroupManager the sync emits while the view lives. Errors go to error_handler, then
	 * mSynchErrorHandler, then the log.
	 */
	public void synchFamily(RX.Consumer<GroupManager> handler, RX.Consumer<Throwable> error_handler) {
        final Observer<GroupManager> observer = new Observer<GroupManager>()
        {
            Disposable _innerDisposable = null;

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposableSet.add(_innerDisposable = disposable);
            }

            @Override
            public void onNext(GroupManager groupManager) {
                if(!_innerDisposable.isDisposed()) {

                    try {
                        handler.accept(groupManager);
                    } catch(Exception e) {
                        this.onError(e);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(!_innerDisposable.isDisposed()) {
                    try {
                        if(error_handler != null) {
                            error_handler.accept(throwable);
                        } else if(mSynchErrorHandler != null) {
                            mSynchErrorHandler.accept(throwable);
                        }
                        else {
                            CLog.e(this.getClass().getName(), throwable.toString(), throwable);
                        }
                    }
                    catch(Exception e) {
                        CLog.e(this.getClass().getName(), throwable.toString(), throwable);
                    }
                } else {
                    CLog.e(this.getClass().getName(), throwable.toString(), throwable);
                }
            }

        };
        // GroupManager subscribes the observer, and its onSubscribe registers the disposable for
        // cleanup.
        GroupManager.get().synch(GroupManager.SynchType.FAMILY, observer);
    }

	public void acknowledgeDialog(int title, int message) {
		acknowledgeDialog(title, message, R.string.OK);
	}

	public void acknowledgeDialog(String title, String message, String ok_button)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setTitle(title);
		builder.setMessage(message);
		
		String buttonText = ok_button;
		builder.setPositiveButton(buttonText, (dialog, which) -> dialog.dismiss());
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * An UnknownHostException picks the no-network title, and every other throwable gets the
	 * generic title.
	 */
	public void errorAcknowledgeDialog(Throwable throwable, int message, int ok_button) {
		errorAcknowledgeDialog(getString((throwable instanceof UnknownHostException) ? R.string.family_error_no_network : R.string.family_generic_error_dialog_title), getString(message), getString(ok_button));
	}

	public void errorAcknowledgeDialog(Throwable throwable, int message) { errorAcknowledgeDialog(throwable, message, R.string.OK); }
}
