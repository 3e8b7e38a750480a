// Library code (and uncalled copies) that R8 merged into DialogClickHandler: moved out unchanged, not built;
// the real libraries are on the class path (kind 0: auto-backup frequency; nothing schedules auto backups).
            case 0: {
                // which is the chosen list position and indexes the options array directly, so the
                // array must match the dialog's item order.
                BackupFrequency[] options = (BackupFrequency[]) owner;
                final BackupActivity activity = (BackupActivity) data;
                final BackupFrequency f = options[which];
                Intrinsics.checkNotNullParameter(f, "frequency");
                // apply() updates the in-memory preferences at once, so reads later in this
                // process already see the new frequency.
                activity.getSharedPreferences("backup", 0).edit()
                        .putString("auto_frequency", f.name())
                        .apply();
                ShopManager.scheduleAutoBackup(activity);
                activity.updateSummary();
                dialog.dismiss();
                // Only the hourly choice shows an extra long toast, after the dialog is dismissed.
                if (f == BackupFrequency.HOURLY) {
                    Toast.makeText(activity, R.string.backup_freq_hourly_note, Toast.LENGTH_LONG).show();
                }
                break;
            }
