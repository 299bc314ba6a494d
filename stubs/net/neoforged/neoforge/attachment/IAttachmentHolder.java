// Stand-in for NeoForge's IAttachmentHolder (stubs/, see README).
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
    boolean hasAttachments();

    boolean hasData(AttachmentType<?> type);

    <T> T getExistingDataOrNull(AttachmentType<T> type);
}
