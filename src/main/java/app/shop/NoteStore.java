/*
 * Keeps support tickets in notesFlow, which starts from pb.r_2.a and is mirrored as JSON text in
 * storageFile. addNote and addMessage build a new list from the current value and hand it to
 * saveNotes. saveNotes publishes the list to notesFlow first, then serializes every ticket with
 * its messages and writes the JSON text to storageFile. A failed write, including a storageFile
 * that was never set, is passed to f8.b_2.t and not thrown. The flow has already changed by then,
 * so the file can lag behind memory.
 */
package app.shop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NoteStore {
    public static File storageFile;
    public static final oc.v_2 notesFlow = oc.w_2.a(pb.r_2.a);
    public static final oc.q_2 notesState = new oc.q_2(notesFlow);
    public static final ob.h_2 notesStore = e0.h_2.B(StartupProvider.THEME);

    /**
     * Rebuilds the list in its original order, and every ticket whose id matches gets a copy whose
     * messages come from pb.j.V(message, note.messages). Other tickets are reused as they are. An
     * unknown id still saves an unchanged list.
     */
    public static void addMessage(String noteId, VoiceNote message) {
        Iterable notes = (List) notesFlow.getValue();
        ArrayList result = new ArrayList(pb.l_2.F(notes));
        for (SupportTicket note : (Iterable<SupportTicket>) notes) {
            if (note.id.equals(noteId)) {
                note = SupportTicket.copy(note, null, pb.j.V(message, note.messages), 31);
            }
            result.add(note);
        }
        saveNotes(result);
    }

    public static SupportTicket addNote(String subject) {
        Iterator<SupportTicket> iterator = ((List)NoteStore.notesFlow.getValue()).iterator();
        Integer maxNumber = null;
        if (!iterator.hasNext()) {
            maxNumber = null;
        } else {
            maxNumber = iterator.next().number;
            while (iterator.hasNext()) {
                Integer number = iterator.next().number;
                // Keeps the largest number via compareTo. For example, numbers 1, 3 and 2 give 3,
                // so the new ticket gets number 4, while an empty list gives base 0 and number 1.
                if (((Comparable)maxNumber).compareTo(number) < 0) {
                    maxNumber = number;
                }
            }
        }
        int i = 1;
        int base;
        if (maxNumber != null) {
            base = maxNumber;
        } else {
            base = 0;
        }
        String trimmedSubject = kc.e_2.z0(subject).toString();
        String id = UUID.randomUUID().toString();
        cc.j.d(id, "toString(...)");
        long sendTime = System.currentTimeMillis();
        // A new ticket gets a random UUID id, the current time as createdAt, a null sentAt and
        // pb.r_2.a as its messages.
        SupportTicket ticket = new SupportTicket(id, i + base, trimmedSubject, sendTime, null, pb.r_2.a);
        saveNotes(pb.j.W(b6.h_2.s(ticket), (List) NoteStore.notesFlow.getValue()));
        return ticket;
    }

    public static void saveNotes(ArrayList notes) {
        try {
            // The flow is updated before any JSON is built, so observers see the new list even
            // when serialization or the write below fails.
            notesFlow.G(notes);
            JSONArray array = new JSONArray();
            int i = 0;
            int len = notes.size();
            for (; i < len ; i++) {
                SupportTicket ticket = (SupportTicket) notes.get(i);
                JSONArray arr2 = new JSONArray();
                for (VoiceNote msg : (List<VoiceNote>) ticket.messages) {
                    // org.json's put with a null value removes the key, so a null voicePath, like
                    // a null sentAt below, is left out of the object entirely.
                    arr2.put(  new JSONObject()
                            .put("id", msg.id)
                            .put("text", msg.text)
                            .put("voicePath", msg.voicePath)
                            .put("voiceSeconds", msg.voiceSeconds)
                            .put("createdAt", msg.createdAt)
                    );
                }
                array.put( new JSONObject()
                        .put("id", ticket.id)
                        .put("number", ticket.number)
                        .put("subject", ticket.subject)
                        .put("createdAt", ticket.createdAt)
                        .put("sentAt", ticket.sentAt)
                        .put("messages", arr2));
            }
            try {
                File file = NoteStore.storageFile;
                // A missing storageFile does not reach the caller. After cc.j.h("file"), throw
                // null raises a NullPointerException that the catch below handles like any other
                // write error.
                if (file == null) {
                    cc.j.h("file");
                    throw null;
                }
                String json = array.toString();
                cc.j.d(json, "toString(...)");
                zb.j.a0(file, json);
            } catch (Throwable tr) {
                f8.b_2.t(tr);
            }
        } catch (Throwable thrown) {
            // Errors raised while building the JSON, outside the inner try, propagate unchanged
            // through sneakyThrow, checked exceptions included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
