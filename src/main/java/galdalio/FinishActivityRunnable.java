package galdalio;

/**
 * A {@link Runnable} that finishes an activity.
 */
public final class FinishActivityRunnable implements Runnable {
    public final GaldaLioPresenter presenter;

    /**
     * Instantiates a new {@link Runnable} that finishes an activity when run
     *
     * @param presenter the {@link GaldaLioPresenter} whose view is finished
     */
    public FinishActivityRunnable(GaldaLioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Uses the view kept strongly by the presenter, not the weak base reference, so it still
        // finishes after the weak reference is cleared.
        presenter.dialogView.finishActivity();
    }
}
