/*
 * Wraps runtime permission requests in RxJava Observables for an activity or a fragment host.
 * requestEach defers to requestNow, which answers held permissions at once and routes each other
 * one through a PublishSubject stored in a retained PermissionFragment, whose
 * onRequestPermissionsResult later completes that subject. request and requestEachCombined buffer
 * the per-permission results into one list and fold it into a Boolean or a single Permission. The
 * fragment's pending map is the state shared by the requester and the fragment.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as Observables, for an activity or a fragment. Permissions already held
 * answer at once; the others are asked for in one system dialog through a headless fragment, and
 * answer when the user has chosen. Nothing is asked until the Observable is subscribed to, and
 * subscribing must happen on the main thread.
 */
public class PermissionRequester {

    /**
     * Tag under which the headless fragment is found again, so each host keeps a single
     * PermissionFragment and a single pending map.
     */
    static final String FRAGMENT_TAG = "permission.PermissionRequester";

    /**
     * Exactly one of activity and fragment is set, depending on the constructor used, and
     * getContext and getRequestFragment branch on which one it is.
     */
    private final FragmentActivity activity;
    private final Fragment fragment;

    public PermissionRequester(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionRequester(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** True when all the permissions are granted. */
    public Observable<Boolean> request(final String... permissions) {
        // requestEach emits one result per permission, so buffer(permissions.length) gathers them
        // all into one list, and any single denial makes the answer false.
        return requestEach(permissions).buffer(permissions.length).map(results -> {
            for (Permission permission : results) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** One result per permission, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        // defer postpones requestNow, and with it the fragment transaction and the system dialog,
        // until subscription; each new subscription checks and asks again.
        return Observable.defer(() -> requestNow(permissions));
    }

    /** One result for all the permissions: granted when every one is. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // Example: a granted A and a denied B whose rationale would be shown give the name "A, B",
        // granted false and rationale true.
        return requestEach(permissions).buffer(permissions.length).map(results -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission permission : results) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(permission.name);
                granted &= permission.granted;
                rationale |= permission.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    /**
     * Below Android 6.0 permissions are granted at install time, so every permission counts as
     * granted there.
     */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private Observable<Permission> requestNow(String... permissions) {
        // The fragment is attached here if it is missing, because requestPermissions further down
        // needs an attached fragment.
        PermissionFragment requestFragment = getRequestFragment();
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                // Held permissions answer at once and never reach the dialog or the pending map.
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            // The map is keyed by permission name, so a second request for a name that is still
            // waiting gets the first request's subject and no second dialog.
            PublishSubject<Permission> subject = requestFragment.pending.get(permission);
            if (subject == null) {
                // A permission already being asked for shares the answer of that request.
                subject = PublishSubject.create();
                requestFragment.pending.put(permission, subject);
                toAsk.add(permission);
            }
            results.add(subject);
        }
        // Only names that got a new subject are asked for, so no dialog opens when every name is
        // held or already pending.
        if (!toAsk.isEmpty()) {
            requestFragment.requestPermissions(toAsk.toArray(new String[0]), PermissionFragment.REQUEST_CODE);
        }
        // concatEager subscribes to every source now and emits them in the given order, so each
        // PublishSubject is already subscribed when the later dialog answer arrives.
        return Observable.concatEager(results);
    }

    private Context getContext() {
        // requireContext throws when the fragment is not attached, so a fragment host must be
        // attached when a check or request runs.
        return activity != null ? activity : fragment.requireContext();
    }

    private PermissionFragment getRequestFragment() {
        // A fragment host uses its child fragment manager, so the headless fragment stays tied to
        // that fragment.
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionFragment requestFragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (requestFragment == null) {
            requestFragment = new PermissionFragment();
            // commitNow attaches the fragment synchronously; with a plain commit it would not yet
            // be attached when requestPermissions runs.
            manager.beginTransaction().add(requestFragment, FRAGMENT_TAG).commitNow();
        }
        return requestFragment;
    }

    /**
     * Headless fragment that asks the system and hands each answer to the waiting subject.
     */
    public static class PermissionFragment extends Fragment {
        static final int REQUEST_CODE = 42;

        /**
         * Subjects still waiting for an answer, one per permission name, removed as answers
         * arrive.
         */
        final Map<String, PublishSubject<Permission>> pending = new HashMap<>();

        public PermissionFragment() {
            // Retaining the instance keeps this fragment and its pending map through a
            // configuration change, so an answer that arrives after a rotation still reaches the
            // waiting subjects.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (permissions.length == 0) {
                // The dialog was interrupted: every waiting permission answers as denied.
                Map<String, PublishSubject<Permission>> interrupted = new HashMap<>(pending);
                pending.clear();
                for (Map.Entry<String, PublishSubject<Permission>> entry : interrupted.entrySet()) {
                    entry.getValue().onNext(new Permission(entry.getKey(), false, shouldShowRequestPermissionRationale(entry.getKey())));
                    entry.getValue().onComplete();
                }
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                // Removing the entry makes a later request for the same name ask the system again
                // instead of reusing a subject that has already completed.
                PublishSubject<Permission> subject = pending.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                // A name that has no matching grant result counts as denied.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
