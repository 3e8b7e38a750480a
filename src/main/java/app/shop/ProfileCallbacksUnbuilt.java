// Library code (and uncalled copies) that R8 merged into ProfileCallbacks: moved out unchanged, not built;
// the real libraries are on the class path (kind 0 and the import launch are copies of ProfileViewModel.onCameraResult/importPhoto).
                androidx.lifecycle.a1_2 handle = viewModel.d;
                // Without a saved camera_path there is no capture to settle, so the result is
                // ignored.
                String pendingPath = (String) handle.d("camera_path");
                if (pendingPath != null) {
                    File cameraFile = new File(pendingPath);
                    // A zero-length file counts as a failed capture and is deleted, so an empty
                    // photo never replaces the current one.
                    if (success && cameraFile.length() != 0) {
                        String oldPath = (String) viewModel.e.d();
                        if (oldPath != null) {
                            // An empty previous path is treated as no previous photo, so nothing
                            // is deleted.
                            if (oldPath.length() <= 0) {
                                oldPath = null;
                            }
                            if (oldPath != null) {
                                new File(oldPath).delete();
                            }
                        }
                        handle.e(pendingPath, "photo_choice");
                    } else {
                        cameraFile.delete();
                    }
                } else {
                    viewModel2.f.j(Boolean.TRUE);
                    lc.g0_2.s(androidx.lifecycle.d1_2.h(viewModel2), null,
                            new ShopSyncJob(viewModel2, appContext, imageUri, null, 6), 3);
