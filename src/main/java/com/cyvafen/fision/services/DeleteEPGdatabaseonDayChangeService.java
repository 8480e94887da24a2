/*
 * IntentService that clears two EPG tables on its worker thread for each intent it handles.
 * onCreate captures the application context and HotwireUtil before any intent arrives, and the
 * database handle is fetched lazily and then cached.
 */
package com.cyvafen.fision.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.util.HotwireUtil;

public class DeleteEPGdatabaseonDayChangeService extends IntentService {

    private HotwireUtil hotwireUtil;
    private Context context;

    public DeleteEPGdatabaseonDayChangeService() {
        super("DeleteEPGdatabaseonDayChangeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The first call creates and caches the database instance, and the second call reuses it.
        getEpgDatabaseInstanceLocal(context).epg12hrsDao().delete();
        getEpgDatabaseInstanceLocal(context).channelDetailDao().delete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        new common_class(context);
        hotwireUtil = HotwireUtil.getInstance();
    }


    private EpgDatabase epgDatabase;

    private EpgDatabase getEpgDatabaseInstanceLocal(Context context) {
        if (epgDatabase == null)
            epgDatabase = hotwireUtil.getEpgDatabaseInstance(context.getApplicationContext());
        return epgDatabase;
    }

}
