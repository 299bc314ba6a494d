// Stand-in for Minecraft's MutableComponent (stubs/, see README): literal or translatable text with
// appended siblings; translatable text is resolved by the Language stand-in.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(translatable ? Language.getInstance().getOrDefault(text) : text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }
}
