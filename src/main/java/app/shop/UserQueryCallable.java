/*
 * Runs the statement given at construction on the DAO's database and maps rows to UserRecord
 * objects. Kind 0 returns the first row as a single UserRecord, or null when there are no rows.
 * Any other kind returns a list with every row, which is empty when there are none. Both branches
 * close the cursor and then call n() on the statement in a finally block, on a normal return and
 * on an exception.
 */
package app.shop;

import android.database.Cursor;

import e0.h_2;
import f8.b_2;
import w2.p_2;
import w2.q_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserQueryCallable implements Callable {
    /**
     * 0 selects the single-record read, and every other value selects the list read.
     */
    public final int queryKind;
    public final UserDao dao;
    public final q_2 statement;

    public UserQueryCallable(UserDao userDao, q_2 roomQuery, int i) {
        this.queryKind = i;
        this.dao = userDao;
        this.statement = roomQuery;
    }

    @Override
    public final Object call() {
        UserRecord record;
        boolean canSeeCost;
        boolean canSeeReports;
        boolean active;
        int _cursorIndexOfUid;
        int _cursorIndexOfRole;
        int _cursorIndexOfName;
        int _cursorIndexOfPhone;
        int _cursorIndexOfBillPrefix;
        int _cursorIndexOfCanSeeCost;
        int _cursorIndexOfCanSeeReports;
        int _cursorIndexOfActive;
        int _cursorIndexOfJoinedAt;
        int _cursorIndexOfLastSeenAt;
        int _cursorIndexOfAppVersion;
        int _cursorIndexOfInviteCode;
        int _cursorIndexOfUpdatedAtMs;
        switch (this.queryKind) {
            case 0: {
                p_2 roomDatabase = (p_2) this.dao.database;
                q_2 roomQuery = this.statement;
                Cursor cursor = b_2.D(roomDatabase, roomQuery, false);
                try {
                    // The column indices are looked up once per call, before any row is read.
                    _cursorIndexOfUid = h_2.s(cursor, "uid");
                    _cursorIndexOfRole = h_2.s(cursor, "role");
                    _cursorIndexOfName = h_2.s(cursor, "name");
                    _cursorIndexOfPhone = h_2.s(cursor, "phone");
                    _cursorIndexOfBillPrefix = h_2.s(cursor, "billPrefix");
                    _cursorIndexOfCanSeeCost = h_2.s(cursor, "canSeeCost");
                    _cursorIndexOfCanSeeReports = h_2.s(cursor, "canSeeReports");
                    _cursorIndexOfActive = h_2.s(cursor, "active");
                    _cursorIndexOfJoinedAt = h_2.s(cursor, "joinedAt");
                    _cursorIndexOfLastSeenAt = h_2.s(cursor, "lastSeenAt");
                    _cursorIndexOfAppVersion = h_2.s(cursor, "appVersion");
                    _cursorIndexOfInviteCode = h_2.s(cursor, "inviteCode");
                    _cursorIndexOfUpdatedAtMs = h_2.s(cursor, "updatedAtMs");
                    // Only the first row is used and any further rows are ignored, so two matching
                    // rows still give just the first one.
                    if (cursor.moveToFirst()) {
                        String uid = cursor.getString(_cursorIndexOfUid);
                        String role = cursor.getString(_cursorIndexOfRole);
                        String name = cursor.getString(_cursorIndexOfName);
                        String phone = cursor.getString(_cursorIndexOfPhone);
                        String billPrefix = cursor.getString(_cursorIndexOfBillPrefix);
                        // These flag columns hold integers, and any non-zero value counts as true:
                        // 2 gives true and 0 gives false.
                        if (cursor.getInt(_cursorIndexOfCanSeeCost) != 0) {
                            canSeeCost = true;
                        } else {
                            canSeeCost = false;
                        }
                        if (cursor.getInt(_cursorIndexOfCanSeeReports) != 0) {
                            canSeeReports = true;
                        } else {
                            canSeeReports = false;
                        }
                        if (cursor.getInt(_cursorIndexOfActive) != 0) {
                            active = true;
                        } else {
                            active = false;
                        }
                        // The arguments follow the order in which the columns are read above. The
                        // two timestamps, appVersion, inviteCode and updatedAtMs are read inline.
                        record = new UserRecord(uid, role, name, phone, billPrefix, canSeeCost, canSeeReports, active, cursor.getLong(_cursorIndexOfJoinedAt), cursor.getLong(_cursorIndexOfLastSeenAt), cursor.getString(_cursorIndexOfAppVersion), cursor.getString(_cursorIndexOfInviteCode), cursor.getLong(_cursorIndexOfUpdatedAtMs));
                    } else {
                        // With no rows the result is null rather than an exception, so a missing
                        // user shows up as null to the caller.
                        record = null;
                    }
                    return record;
                } finally {
                    cursor.close();
                    // roomQuery is the same object as this.statement, and n() runs after close on
                    // both a return and an exception.
                    roomQuery.n();
                }
            }
            default: {
                p_2 roomDatabase = (p_2) this.dao.database;
                q_2 roomQuery = this.statement;
                Cursor cursor = b_2.D(roomDatabase, roomQuery, false);
                try {
                    _cursorIndexOfUid = h_2.s(cursor, "uid");
                    _cursorIndexOfRole = h_2.s(cursor, "role");
                    _cursorIndexOfName = h_2.s(cursor, "name");
                    _cursorIndexOfPhone = h_2.s(cursor, "phone");
                    _cursorIndexOfBillPrefix = h_2.s(cursor, "billPrefix");
                    _cursorIndexOfCanSeeCost = h_2.s(cursor, "canSeeCost");
                    _cursorIndexOfCanSeeReports = h_2.s(cursor, "canSeeReports");
                    _cursorIndexOfActive = h_2.s(cursor, "active");
                    _cursorIndexOfJoinedAt = h_2.s(cursor, "joinedAt");
                    _cursorIndexOfLastSeenAt = h_2.s(cursor, "lastSeenAt");
                    _cursorIndexOfAppVersion = h_2.s(cursor, "appVersion");
                    _cursorIndexOfInviteCode = h_2.s(cursor, "inviteCode");
                    _cursorIndexOfUpdatedAtMs = h_2.s(cursor, "updatedAtMs");
                    // The list is presized to the row count, so no rows gives an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String uid = cursor.getString(_cursorIndexOfUid);
                        String role = cursor.getString(_cursorIndexOfRole);
                        String name = cursor.getString(_cursorIndexOfName);
                        String phone = cursor.getString(_cursorIndexOfPhone);
                        String billPrefix = cursor.getString(_cursorIndexOfBillPrefix);
                        // Applies the same non-zero rule to each flag as the single-record branch.
                        if (cursor.getInt(_cursorIndexOfCanSeeCost) != 0) {
                            canSeeCost = true;
                        } else {
                            canSeeCost = false;
                        }
                        if (cursor.getInt(_cursorIndexOfCanSeeReports) != 0) {
                            canSeeReports = true;
                        } else {
                            canSeeReports = false;
                        }
                        if (cursor.getInt(_cursorIndexOfActive) != 0) {
                            active = true;
                        } else {
                            active = false;
                        }
                        // Each row becomes its own UserRecord, and rows are added in cursor order.
                        arrayList.add(new UserRecord(uid, role, name, phone, billPrefix, canSeeCost, canSeeReports, active, cursor.getLong(_cursorIndexOfJoinedAt), cursor.getLong(_cursorIndexOfLastSeenAt), cursor.getString(_cursorIndexOfAppVersion), cursor.getString(_cursorIndexOfInviteCode), cursor.getLong(_cursorIndexOfUpdatedAtMs)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    roomQuery.n();
                }
            }
        }
    }
}
