// Stand-in for NeoForge's AttachmentType (stubs/, see README): the key of data attached to an
// entity or block entity, registered in NeoForgeRegistries.ATTACHMENT_TYPES.
package net.neoforged.neoforge.attachment;

public final class AttachmentType<T> {
}
