// Replacement for Mixin's transformer: weaves the mixins of a mixin config into their targets at build
// time, with what the mod's mixins use: members, @Inject at HEAD or TAIL, @ModifyVariable at HEAD.
package org.spongepowered.asm.mixin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Weaver implements Opcodes {

    private static final String CI = Type.getInternalName(CallbackInfo.class);
    private static final String CIR = Type.getInternalName(CallbackInfoReturnable.class);

    private Weaver() {}

    /** Arguments: the classes folder, and the mixin config's name in it. */
    public static void main(String[] args) throws IOException {
        Path classes = Path.of(args[0]);
        String config = Files.readString(classes.resolve(args[1]));
        Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
        pkg.find();
        // Entries of all three lists are woven into the same classes, where Mixin applies client
        // and server entries only on their own side.
        Matcher lists = Pattern.compile("\"(?:mixins|client|server)\"\\s*:\\s*\\[([^]]*)]").matcher(config);
        while (lists.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(lists.group(1));
            while (name.find()) weave(classes, (pkg.group(1) + "." + name.group(1)).replace('.', '/'));
        }
    }

    private static void weave(Path classes, String mixinName) throws IOException {
        ClassNode raw = read(classes.resolve(mixinName + ".class"));
        AnnotationNode mixin = annotation(raw.invisibleAnnotations, Mixin.class);
        List<?> byClass = (List<?>) value(mixin, "value");
        // Only the first target is used; Mixin applies a mixin to each class it lists.
        String target = byClass != null ? ((Type) byClass.get(0)).getInternalName()
                : ((String) ((List<?>) value(mixin, "targets")).get(0)).replace('.', '/');
        Path targetFile = classes.resolve(target + ".class");
        ClassNode node = read(targetFile);
        ClassNode mixed = new ClassNode();
        raw.accept(new ClassRemapper(mixed, new SimpleRemapper(mixinName, target)));
        mixed.fields.removeIf(f -> annotation(f.invisibleAnnotations, Shadow.class) != null);
        mixed.methods.removeIf(m -> m.name.equals("<init>") || annotation(m.invisibleAnnotations, Shadow.class) != null);

        // A build without clean meets targets that are already woven.
        if (mixed.methods.stream().anyMatch(m -> !m.name.startsWith("<") && find(node, m.name) != null)) return;
        node.fields.addAll(mixed.fields);
        for (MethodNode method : mixed.methods) {
            MethodNode own = find(node, method.name);
            if (method.name.equals("<clinit>") && own != null) {
                // The mixin's static initialiser runs first, then the target's own.
                method.instructions.remove(lastReturn(method));
                own.instructions.insert(method.instructions);
                continue;
            }
            // Handlers keep their own names here; Mixin gives them unique prefixed names.
            node.methods.add(method);
            AnnotationNode inject = annotation(method.invisibleAnnotations, Inject.class);
            if (inject != null) inject(node, method, inject);
            AnnotationNode modify = annotation(method.invisibleAnnotations, ModifyVariable.class);
            if (modify != null) modifyArgument(node, method, modify);
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        node.accept(writer);
        Files.write(targetFile, writer.toByteArray());
    }

    private static void inject(ClassNode node, MethodNode handler, AnnotationNode inject) {
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        // Only the first @At is read, and any point but TAIL is woven as HEAD; Mixin places
        // RETURN, INVOKE and others elsewhere.
        boolean tail = "TAIL".equals(value((AnnotationNode) ((List<?>) value(inject, "at")).get(0), "value"));
        // The first method of that name is taken, whatever its descriptor, where Mixin can match
        // one overload exactly.
        MethodNode method = find(node, ((List<?>) value(inject, "method")).get(0));
        Type returnType = Type.getReturnType(method.desc);
        boolean returnable = returnType.getSort() != Type.VOID;
        String info = returnable ? CIR : CI;
        int infoSlot = method.maxLocals;
        int valueSlot = infoSlot + 1;
        MethodNode code = new MethodNode();
        if (tail && returnable) code.visitVarInsn(ASTORE, valueSlot);
        code.visitTypeInsn(NEW, info);
        code.visitInsn(DUP);
        code.visitLdcInsn(method.name);
        code.visitInsn(cancellable ? ICONST_1 : ICONST_0);
        if (returnable && tail) code.visitVarInsn(ALOAD, valueSlot);
        if (returnable && !tail) code.visitInsn(ACONST_NULL);
        code.visitMethodInsn(INVOKESPECIAL, info, "<init>",
                returnable ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V", false);
        code.visitVarInsn(ASTORE, infoSlot);
        int slot = (method.access & ACC_STATIC) != 0 ? 0 : 1;
        if (slot == 1 && (handler.access & ACC_STATIC) == 0) code.visitVarInsn(ALOAD, 0);
        // Every target argument is passed; Mixin also takes handlers that accept only the
        // CallbackInfo.
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            code.visitVarInsn(argument.getOpcode(ILOAD), slot);
            slot += argument.getSize();
        }
        code.visitVarInsn(ALOAD, infoSlot);
        call(code, node, handler);
        if (cancellable) {
            // A cancelled callback returns at once, with the value it was given.
            Label proceed = new Label();
            code.visitVarInsn(ALOAD, infoSlot);
            code.visitMethodInsn(INVOKEVIRTUAL, CI, "isCancelled", "()Z", false);
            code.visitJumpInsn(IFEQ, proceed);
            if (returnable) {
                code.visitVarInsn(ALOAD, infoSlot);
                code.visitMethodInsn(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false);
                code.visitTypeInsn(CHECKCAST, returnType.getInternalName());
            }
            code.visitInsn(returnType.getOpcode(IRETURN));
            code.visitLabel(proceed);
        }
        if (tail && returnable) code.visitVarInsn(ALOAD, valueSlot);
        if (tail) method.instructions.insertBefore(lastReturn(method), code.instructions);
        else method.instructions.insert(code.instructions);
        method.maxLocals += 2;
    }

    /** The argument of the handler's type is replaced by the handler's result on entry. */
    private static void modifyArgument(ClassNode node, MethodNode handler, AnnotationNode modify) {
        MethodNode method = find(node, ((List<?>) value(modify, "method")).get(0));
        Type type = Type.getReturnType(handler.desc);
        int slot = (method.access & ACC_STATIC) != 0 ? 0 : 1;
        // The first argument of the handler's type is taken; ordinal, index and name, which
        // Mixin's @ModifyVariable can use, are not read.
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            if (argument.equals(type)) break;
            slot += argument.getSize();
        }
        MethodNode code = new MethodNode();
        if ((handler.access & ACC_STATIC) == 0) code.visitVarInsn(ALOAD, 0);
        code.visitVarInsn(ALOAD, slot);
        call(code, node, handler);
        code.visitVarInsn(ASTORE, slot);
        method.instructions.insert(code.instructions);
    }

    private static void call(MethodNode code, ClassNode node, MethodNode handler) {
        int opcode = (handler.access & ACC_STATIC) != 0 ? INVOKESTATIC : INVOKESPECIAL;
        code.visitMethodInsn(opcode, node.name, handler.name, handler.desc, false);
    }

    private static MethodNode find(ClassNode node, Object name) {
        return node.methods.stream().filter(m -> m.name.equals(name)).findFirst().orElse(null);
    }

    private static AbstractInsnNode lastReturn(MethodNode method) {
        AbstractInsnNode insn = method.instructions.getLast();
        while (insn.getOpcode() < IRETURN || insn.getOpcode() > RETURN) insn = insn.getPrevious();
        return insn;
    }

    private static ClassNode read(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, Class<?> type) {
        String desc = Type.getDescriptor(type);
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        int at = annotation.values == null ? -1 : annotation.values.indexOf(name);
        return at < 0 ? null : annotation.values.get(at + 1);
    }
}
