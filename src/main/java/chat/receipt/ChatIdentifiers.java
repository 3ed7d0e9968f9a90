/*
 * Plain holder for a chat number, message id and title, with public mutable fields.
 */
package chat.receipt;

public final class ChatIdentifiers {

    public String chatNumber;
    public String messageId;
    public String title;

}
