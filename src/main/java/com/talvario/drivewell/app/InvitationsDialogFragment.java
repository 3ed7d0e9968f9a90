/*
 * Shows one group invitation at a time in a dialog, lets the user join or ignore it, and chains
 * the rest of a queued invitation list into fresh dialogs. onActivityCreated takes the first
 * invitation from the argument bundle, shows the inviter's photo or initials and a greeting, and
 * wires up the join and ignore controls. Joining first re-synchronises invitations from the
 * server. If the invitation is still listed, the user joins directly; a user already in a family
 * group instead confirms, the target group is rechecked, the current group is left, and then the
 * invitation is accepted. Every observer stores its Disposable in mOnCloseDisposable so onPause
 * can cancel the pending step, and onDismiss opens the next dialog unless a join succeeded or an
 * error closed this one.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.groups.GroupException;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.groups.Invitation;
import com.talvario.drivewell.types.groups.Group;
import com.talvario.drivewell.types.groups.Relationship;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.widgets.RoundedImageView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Dialog that shows a group invitation and lets the user join or ignore it
 */
public class InvitationsDialogFragment
        extends DialogFragment
{
    /**
     * Log tag for CLog and the activity toast helper; onDismiss passes the same text as a literal
     * to showFragment.
     */
    public static final String TAG = "InvitationsDialogFragment";

    /**
     * Bundle key under which createInvitationArgument stores, and onActivityCreated reads, the
     * parcelable invitation list.
     */
    public static final String INVITATIONS_BUNDLE_KEY = "INVITATIONS";

    /**
     * Invitations still waiting after the current one. onActivityCreated fills it from the
     * arguments minus the first entry, the join synch replaces it, and onDismiss hands a non-empty
     * list to the next dialog.
     */
    ArrayList<Invitation> mInvitationRelationships = null;
    int mStyle=0;

    int mTheme= R.style.Base_Theme_AppCompat_Light_Dialog_Alert;

    DwApp mActivity;
    Model mModel;

    /**
     * Root view inflated in onCreateView. onActivityCreated looks up its child views, so it relies
     * on inflation having already happened.
     */
    ViewGroup mFragmentLayout;

    /** Disposable that tracks an in-progress operation and allows us to dispose it on pause */
    Disposable mOnCloseDisposable=null;

    /**
     * Set by closeWithError before dismissing, so onDismiss stops chaining further invitations
     * after a failure.
     */
    boolean mWasErrorP=false;

    /**
     * Set only when accepting an invitation completes; onDismiss then skips the remaining
     * invitations.
     */
    boolean mJoinedGroupP=false;

    public InvitationsDialogFragment()
    {
        this.setStyle(STYLE_NORMAL, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
    }

    /** The fragment title to display */
    int mFragmentTitle= R.string.family_invitations_fragment_title;
    /** The layout id of the fragment. */
    int mLayoutId=  R.layout.fragment_family_invitation;

    /** Invitation for the join action */
    Invitation mCurrentInvitation;

    /**
     * Constructs a bundle holding the given invitation list
     */
    public static Bundle createInvitationArgument(ArrayList<Invitation> invitations){
        // The list is stored as parcelables so the fragment can rebuild it from its arguments;
        // onActivityCreated throws if the key is missing or the list is empty.
        Bundle result=new Bundle();
        result.putParcelableArrayList(INVITATIONS_BUNDLE_KEY,invitations);
        return result;
    }

    /* Returns an observer for Boolean
        Will be called after checking if the target group exists */
    private Observer<Boolean> getCheckTargetGroupExistsObserver(final Group groupToLeaveIfTargetExists){
        // Second confirmation step: onNext learns whether the invitation's group still exists. If
        // it does, the current group is left through the leave observer, which then accepts the
        // invitation.
        return new Observer<Boolean>(){

            @Override
            public void onComplete()
            {
                // the result is handled in onNext
            }

            @Override
            public void onError(Throwable e) {
                mOnCloseDisposable = null;
                // Network lookup failures get the no-network text and all other errors get the
                // generic text; the chosen part and the group's name fill the accepting-invitation
                // message.
                String errorPartMsg = e instanceof UnknownHostException? mActivity.getResources().getString(R.string.family_error_no_network): mActivity.getResources().getString(R.string.family_error_generic_system);
                String errMsg=mActivity.getResources().getString(R.string.family_error_accepting_invitation,errorPartMsg,mCurrentInvitation.getNameOfGroup());
                closeWithError(e, errMsg);
            }

            @Override
            public void onSubscribe(Disposable d)
            {
                mOnCloseDisposable = d;
            }

            @Override
            public void onNext(Boolean targetGroupExists) {
                mOnCloseDisposable = null;
                if(targetGroupExists) GroupManager.get().leaveCurrentGroup(getOnLeaveGroupObserver(groupToLeaveIfTargetExists));
                else{
                    // The target group is gone: toast with the inviter's name and dismiss without
                    // marking an error, so onDismiss may still show the next queued invitation.
                    String errMsg = mActivity.getResources().getString(R.string.family_error_join_non_existent_group,mCurrentInvitation.getInviterName());
                    mActivity.toast(TAG, errMsg, Toast.LENGTH_LONG);
                    dismiss();
                }
            }
        };
    }

    /* Returns an observer for GroupManager
        Will be called after asking the server for the invitations */
    private Observer<GroupManager> getOnAcceptSynchObserver(){
        // First step of joining: onNext receives the synchronised GroupManager and rebuilds the
        // queue from the server's invitation list before deciding how to join.
        return new Observer<GroupManager>(){

            @Override
            public void onComplete() { }

            @Override
            public void onError(Throwable e) {
                mOnCloseDisposable = null;
                String errorPartMsg = e instanceof UnknownHostException? mActivity.getResources().getString(R.string.family_error_no_network): mActivity.getResources().getString(R.string.family_error_generic_system);
                String errMsg=mActivity.getResources().getString(R.string.family_error_accepting_invitation,errorPartMsg,mCurrentInvitation.getNameOfGroup());
                closeWithError(e, errMsg);
            }

            @Override
            public void onSubscribe(Disposable d)
            {
                mOnCloseDisposable = d;
            }

            @Override
            public void onNext(GroupManager groupManager)
            {
                mOnCloseDisposable = null;
                int targetGroupID = mCurrentInvitation.getGroupToJoin().getId();
                // Example: target id 5 and server ids 3, 5, 8, 7 give a new queue of 8 and 7 and
                // set targetGroupExists to true; id 3 is dropped from the queue.
                mInvitationRelationships = new ArrayList<>();
                boolean targetGroupExists = false;
                for(Invitation invitation : groupManager.getInvitations()){
                    /* Copy over list of invitations with Group Ids that are greater than the
                       present current one being invited to into old relationship list. */
                    if(invitation.getGroupToJoin().getId() > targetGroupID )
                        mInvitationRelationships.add(invitation);
                    if(invitation.getGroupToJoin().getId() == targetGroupID )
                        targetGroupExists = true;
                }
                // Invite target group exists, either join target group if
                // no group is present, or prompt to join target group
                // if a group is already present
                if(targetGroupExists) {
                    // A non-null family group means the user already belongs to one, so after
                    // confirmation it must be left first; it is passed on as the group to leave.
                    Group targetGroupToJoin = groupManager.getFamilyGroup();
                    if (targetGroupToJoin != null)
                        showDeleteConfirmationDialog(targetGroupToJoin);
                    else
                        mCurrentInvitation.accept(getOnAcceptInvitationObserver());
                }else{
                    String errMsg = mActivity.getResources().getString(R.string.family_error_join_non_existent_group,mCurrentInvitation.getInviterName());
                    mActivity.toast(TAG, errMsg, Toast.LENGTH_LONG);
                    dismiss();
                }
            }
        };
    }

    /** Construct the dialog */
    public static  InvitationsDialogFragment newInstance(){
        final InvitationsDialogFragment dialog =
                new InvitationsDialogFragment();

        return dialog;
    }

    /**
     * Static click handler that takes the fragment explicitly; it starts the join chain with an
     * invitations-only synch.
     */
    public static void onJoinButtonClick(InvitationsDialogFragment idf, View view)
    {
        GroupManager.get().synch(GroupManager.SynchType.INVITATIONS, idf.getOnAcceptSynchObserver());
    }

    /**
     * Builds and shows the leave-and-join confirmation. The argument is the group the user
     * currently belongs to, not the group being joined.
     */
    private void showDeleteConfirmationDialog(final Group targetGroupToJoin)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.family_invitations_join_group_confirmation_dialog_title);
        // Administrators get a different message text from other members.
        if (GroupManager.get().isAdministratorP()) {
            builder.setMessage(R.string.family_invitations_join_group_confirmation_dialog_message_admin);
        } else {
            builder.setMessage(R.string.family_invitations_join_group_confirmation_dialog_message);
        }
        // Confirming rechecks that the invitation's group exists before anything is left.
        // Cancelling only closes this confirmation and leaves the invitation dialog open.
        builder.setPositiveButton(R.string.family_invitations_join_group_confirmation_dialog_positive, (dialog, which) -> GroupManager.get().testGroupExists(mCurrentInvitation.getGroupToJoin().getId(), getCheckTargetGroupExistsObserver(targetGroupToJoin)));
        builder.setNegativeButton(R.string.family_invitations_join_group_confirmation_dialog_negative, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Wrap up the fragment with an error.
     */
    public void closeWithError(Throwable e, String toastMessage){
        // Only Exception subclasses go to the CLog overload that takes an exception; other
        // Throwables are logged by their text.
        if (e instanceof Exception)
        {
            CLog.e(TAG, e.toString(), (Exception)e);
        }
        else
        {
            CLog.e(TAG, e.toString());
        }

        Toast.makeText(mActivity, toastMessage, Toast.LENGTH_SHORT).show();

        // The flag is set and the disposable cleared before dismissing, so onDismiss sees the
        // error and does not show the next invitation.
        mWasErrorP=true;
        mOnCloseDisposable = null;

        this.dismiss();

    }

    /**
     * Shows a short toast and dismisses. Unlike closeWithError it leaves mWasErrorP false, so
     * onDismiss may chain the next invitation unless mJoinedGroupP was set.
     */
    public void closeWithSuccess(String message){
        Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
        mOnCloseDisposable = null;
        this.dismiss();
    }

    /** Observer invoked with the result of the accepting an invitation operation */
    public Observer<Relationship> getOnAcceptInvitationObserver(){
        // Final step of joining, used both for direct joins and after leaving the current group.
        return new Observer<Relationship>(){

            @Override
            public void onSubscribe(Disposable d)
            {
                mOnCloseDisposable = d;
            }

            // The accepted relationship is not used; success is handled in onComplete.
            @Override
            public void onNext(Relationship relationship)
            {

            }

            @Override
            public void onError(Throwable e) {
                mOnCloseDisposable = null;
                String errorPartMsg = e instanceof UnknownHostException? mActivity.getResources().getString(R.string.family_error_no_network): mActivity.getResources().getString(R.string.family_error_generic_system);
                String errMsg=mActivity.getResources().getString(R.string.family_error_accepting_invitation,errorPartMsg,mCurrentInvitation.getNameOfGroup());
                closeWithError(e, errMsg);
            }

            @Override
            public void onComplete() {
                // Marks the join before closing so onDismiss drops the queued invitations, and
                // notifies group status listeners of the new membership.
                mOnCloseDisposable = null;
                GroupManager.get().setShouldShowFamilyCard(true);
                mJoinedGroupP = true;
                GroupManager.get().notifyGroupStatusChanged();
                closeWithSuccess(mActivity.getString(R.string.family_invitations_successfully_join,mCurrentInvitation.getNameOfGroup()));
            }
        };
    }

    /** Observer invoked with the result of the leave group operation */
    public  Observer<Boolean> getOnLeaveGroupObserver(final Group existing) {
        // Leaving the current group must complete before the invitation is accepted; existing is
        // only used in log lines.
        return new Observer<Boolean>(){

            @Override
            public void onSubscribe(Disposable d)
            {
                mOnCloseDisposable = d;
            }

            @Override
            public void onNext(Boolean isLeft)
            {
            }

            @Override
            public void onError(Throwable e)
            {
                mOnCloseDisposable = null;
                String errorPartMsg;
                if(e instanceof UnknownHostException){
                    errorPartMsg=mActivity.getResources().getString(R.string.family_error_no_network);
                }else{
                    errorPartMsg = mActivity.getResources().getString(R.string.family_error_generic_system);
                }
                String localErrorMsg;
                // Administrators see the delete-group failure text; other members see the
                // leave-group text naming the inviter.
                if(GroupManager.get().isAdministratorP()){
                    localErrorMsg=mActivity.getResources().getString(R.string.family_error_delete_group,errorPartMsg);
                }else{
                    localErrorMsg=mActivity.getResources().getString(R.string.family_error_leave_group,errorPartMsg,mCurrentInvitation.getInviterName());
                }
                if (e instanceof Exception)
                {
                    CLog.e(TAG, "Failed to leave group, " + String.valueOf(existing), (Exception)e);
                }
                else
                {
                    CLog.e(TAG, "Failed to leave group, " + String.valueOf(existing) + ": " + e.toString());
                }

                closeWithError(e, localErrorMsg);
            }

            @Override
            public void onComplete()
            {
                mOnCloseDisposable = null;
                CLog.i(TAG, "Left group: " + String.valueOf(existing));
                // Accepting happens only after a completed leave, so a failed leave never goes on
                // to join the new group.
                mCurrentInvitation.accept(getOnAcceptInvitationObserver());
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle inState) {

        super.onActivityCreated(inState);

        // Arguments must come from createInvitationArgument; a missing key and an empty list both
        // throw IllegalStateException.
        Bundle args = getArguments();

        mInvitationRelationships = new ArrayList<Invitation>();

        if (args.containsKey(INVITATIONS_BUNDLE_KEY)) {

            mInvitationRelationships = args.getParcelableArrayList(INVITATIONS_BUNDLE_KEY);

            if(mInvitationRelationships==null || mInvitationRelationships.size()==0){
                throw new IllegalStateException("Can't display Invitation dialog with no data");
            }else{
                // Example: a list of invitations A, B, C shows A now and keeps B and C in the
                // queue for onDismiss.
                mCurrentInvitation = mInvitationRelationships.get(0);
                mInvitationRelationships.remove(0);
            }
        } else {
            throw new IllegalStateException("Can't display Invitation dialog with no data");
        }

        // The host activity must be a DwApp, since its toast and showFragment helpers are used
        // throughout.
        mActivity=(DwApp) getActivity();
        mModel=mActivity.getModel();

        getDialog().setTitle(mFragmentTitle);
        // Routes dialog dismissal to this fragment's onDismiss, which drives the chaining to the
        // next invitation.
        getDialog().setOnDismissListener(this);

        RoundedImageView inviterPhotoImgView = (RoundedImageView) mFragmentLayout.findViewById(R.id.rimg_profile_photo);
        TextView inviterNameText = (TextView)mFragmentLayout.findViewById(R.id.txt_member_name_abv);
        // With a photo URL, Glide loads the image with a default placeholder and the initials view
        // is hidden; otherwise the initials from the inviter profile are shown instead.
        if( mCurrentInvitation.getPhotoUrl()!=null){
            inviterPhotoImgView.setVisibility(View.VISIBLE);
            inviterNameText.setVisibility(View.GONE);
            Glide.with(mActivity).load(mCurrentInvitation.getPhotoUrl()).placeholder(R.drawable.photo_default).into(inviterPhotoImgView);
        }else{
            inviterPhotoImgView.setVisibility(View.GONE) ;
            inviterNameText.setVisibility(View.VISIBLE);
            inviterNameText.setText(GroupManager.getMemberAbv(mCurrentInvitation.getInviterProfile()));
        }

        TextView greetingTxtView = (TextView)mFragmentLayout.findViewById(R.id.txt_invitation_greeting);
        // The highlight colour is converted to a hex string and passed into the HTML greeting
        // template, along with the inviter's name and the group's name.
        String hexColorInviterName = CommonUtils.getColorHEXString(mActivity.getColor(R.color.family_invitations_inviter_highlight_color));
        greetingTxtView.setText(Html.fromHtml(mActivity.getResources().getString(
                R.string.family_invitations_greeting,
                hexColorInviterName,
                mCurrentInvitation.getInviterName(),mCurrentInvitation.getNameOfGroup()),Html.FROM_HTML_MODE_LEGACY));

        Button joinGroupBtn =(Button) mFragmentLayout.findViewById(R.id.but_join_group);
        joinGroupBtn.setOnClickListener(view -> onJoinButtonClick(this, view));

        // Result of ignoring the invitation; the Integer value is not used beyond clearing the
        // disposable.
        final Observer<Integer> rejectInvitationObserver = new Observer<Integer>(){

            @Override
            public void onSubscribe(Disposable d)
            {
                mOnCloseDisposable = d;
            }

            @Override
            public void onNext(Integer integer)
            {
                mOnCloseDisposable = null;
            }

            @Override
            public void onError(Throwable e) {
                mOnCloseDisposable = null;
                String errorMsg;
                if (e instanceof UnknownHostException){
                    errorMsg = mActivity.getResources().getString(R.string.family_error_no_network);
                } else if (e instanceof GroupException && ((GroupException) e).getResponseCode() == 404){
                    errorMsg = mActivity.getResources().getString(R.string.family_invitations_reject_non_existent_invitation);
                    mActivity.toast(TAG,errorMsg,Toast.LENGTH_LONG);
                    dismiss();
                    return;
                } else {
                    errorMsg = mActivity.getResources().getString(R.string.family_error_generic_system);
                }
                // Other failures fill the reject-error template with the network or generic text
                // and close with an error.
                String errMsg=mActivity.getResources().getString(R.string.family_invitations_error_reject_invitation, errorMsg);
                closeWithError(e, errMsg);
            }

            @Override
            public void onComplete() {
                // Closes first, then notifies group status listeners.
                closeWithSuccess(mActivity.getString(R.string.family_invitations_reject_invitation,mCurrentInvitation.getInviterName()));
                GroupManager.get().notifyGroupStatusChanged();
            }
        };
        TextView ignoreInvitationTxtView = (TextView) mFragmentLayout.findViewById(R.id.but_txt_ignore_invitation );
        // The ignore control reacts to a touch press rather than a click, and the listener returns
        // true so it consumes every touch event on that view.
        ignoreInvitationTxtView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                mCurrentInvitation.reject(rejectInvitationObserver);
            }
            return true;
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mFragmentLayout = (ViewGroup) inflater.inflate(mLayoutId, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Chains to a new dialog with the remaining list only when something is left, nothing was
        // joined and no error closed this one.
        super.onDismiss(dialog);

        // Start the processing of the rest of the invitations stack
        if (mInvitationRelationships.size() > 0 && !mJoinedGroupP && !mWasErrorP)
            mActivity.showFragment("InvitationsDialogFragment", InvitationsDialogFragment.createInvitationArgument(mInvitationRelationships));
    }

    @Override
    public void onPause()
    {
        // Disposing the pending step stops its further events from reaching this fragment's
        // observers while the fragment is paused.
        if (mOnCloseDisposable != null)
            mOnCloseDisposable.dispose();
        mOnCloseDisposable = null;

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
