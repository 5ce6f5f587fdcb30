package app.login;

import app.store.AccountStore;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VehicleListFragment$PastStatusList extends Lambda implements Function1 {
    public static final VehicleListFragment$PastStatusList INSTANCE = new VehicleListFragment$PastStatusList();

    VehicleListFragment$PastStatusList() {
        super(1);
    }

    /**
     * A null result passes the cast. Data held as any other List type fails it with
     * ClassCastException.
     */
    public final ArrayList extract(AccountStore.State it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (ArrayList) it.getParkingStatuses().getData();
    }

    @Override
    public Object invoke(Object obj) {
        return extract((AccountStore.State) obj);
    }
}
