// Library code (and uncalled copies) that R8 merged into SupportClickListener: moved out unchanged, not built;
// the real libraries are on the class path (copy of SupportStore.markSent and dead reads).
                                File file = NoteStore.storageFile;
                            File file3 = NoteStore.storageFile;
                                long currentTimeMillis = System.currentTimeMillis();
                                List list = (List) NoteStore.notesFlow.getValue();
                                // Only the ticket with this id is replaced, and the other tickets
                                // keep their order.
                                ArrayList arrayList2 = new ArrayList(ListUtils.sizeOrDefault(list));
                                for (Object obj2 : list) {
                                    SupportTicket ticket = (SupportTicket) obj2;
                                    if (ticket.id.equals(str2)) {
                                        ticket = SupportTicket.copy(ticket, currentTimeMillis, null, 47);
                                    }
                                    arrayList2.add(ticket);
                                }
                                NoteStore.saveNotes(arrayList2);
