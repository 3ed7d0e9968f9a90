package callbacks;

import android.os.Bundle;

import com.talvario.drivewell.app.EnterPinFragment;
import com.talvario.drivewell.app.TabActivity;

import app.screens.MobileNumberFragment;
import io.reactivex.functions.Consumer;

/**
 * Rx success step chosen by kind. Kind 4: the PIN was sent to the mobile number (the operand),
 * so the PIN entry screen opens for it.
 */
public final class ResultConsumer implements Consumer<Object> {
    public final Object owner;
    public final int kind;
    public final Object operand;

    public ResultConsumer(Object owner, int kind, Object operand) {
        this.owner = owner;
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 4:
                MobileNumberFragment fragment = (MobileNumberFragment) owner;
                EnterPinFragment pinFragment = new EnterPinFragment();
                Bundle args = new Bundle();
                args.putString(EnterPinFragment.PHONE, (String) operand);
                pinFragment.setArguments(args);
                ((TabActivity) fragment.requireActivity()).showFragment("EnterPinFragment", pinFragment);
                return;
            default:
                throw new IllegalArgumentException("No result step of kind " + kind);
        }
    }
}
