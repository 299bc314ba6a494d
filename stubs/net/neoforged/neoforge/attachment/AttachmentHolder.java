// Stand-in for NeoForge's AttachmentHolder (stubs/, see README): attached data by type.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    /**
     * setData here returns nothing; NeoForge's returns the previous value.
     */
    public <T> void setData(AttachmentType<T> type, T data) {
        attachments.put(type, data);
    }

    @Override
    public boolean hasAttachments() {
        return !attachments.isEmpty();
    }

    @Override
    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExistingDataOrNull(AttachmentType<T> type) {
        return (T) attachments.get(type);
    }
}
