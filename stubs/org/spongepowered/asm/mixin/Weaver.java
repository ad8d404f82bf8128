// Replacement for Mixin's transformer: applies the mixins that a mixin config lists to their targets'
// class files with ASM, at build time, so that the stand-in targets are woven as Mixin weaves them in
// the game. Only what the mod's mixins use: members merged, @Inject at HEAD or TAIL, @ModifyVariable
// of an argument at HEAD.
package org.spongepowered.asm.mixin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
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
        if (!pkg.find()) throw new IllegalArgumentException("no package in " + args[1]);
        Matcher lists = Pattern.compile("\"(?:mixins|client|server)\"\\s*:\\s*\\[([^]]*)]").matcher(config);
        while (lists.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(lists.group(1));
            while (name.find()) apply(classes, (pkg.group(1) + "." + name.group(1)).replace('.', '/'));
        }
    }

    private static void apply(Path classes, String mixinName) throws IOException {
        ClassNode raw = read(classes.resolve(mixinName + ".class"));
        AnnotationNode mixin = annotation(raw.invisibleAnnotations, Mixin.class);
        List<?> byClass = (List<?>) value(mixin, "value");
        String target = byClass != null ? ((Type) byClass.get(0)).getInternalName()
                : ((String) ((List<?>) value(mixin, "targets")).get(0)).replace('.', '/');
        Path targetFile = classes.resolve(target + ".class");
        ClassNode node = read(targetFile);
        ClassNode remapped = new ClassNode();
        raw.accept(new ClassRemapper(remapped, new SimpleRemapper(mixinName, target)));

        // A build without clean meets targets that are already woven.
        if (node.methods.stream().anyMatch(m -> remapped.methods.stream().anyMatch(r -> !r.name.startsWith("<")
                && r.name.equals(m.name) && r.desc.equals(m.desc) && annotation(r.invisibleAnnotations, Shadow.class) == null))) {
            return;
        }
        for (FieldNode field : remapped.fields) {
            if (annotation(field.invisibleAnnotations, Shadow.class) == null) node.fields.add(field);
        }
        for (MethodNode method : remapped.methods) {
            if (method.name.equals("<init>") || annotation(method.invisibleAnnotations, Shadow.class) != null) continue;
            if (method.name.equals("<clinit>")) {
                mergeStaticInit(node, method);
                continue;
            }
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

    /** The mixin's static initialiser runs before the target's own. */
    private static void mergeStaticInit(ClassNode node, MethodNode init) {
        MethodNode own = node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElse(null);
        if (own == null) {
            node.methods.add(init);
            return;
        }
        init.instructions.remove(lastReturn(init));
        own.instructions.insert(init.instructions);
    }

    private static void inject(ClassNode node, MethodNode handler, AnnotationNode inject) {
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        boolean tail = "TAIL".equals(value((AnnotationNode) ((List<?>) value(inject, "at")).get(0), "value"));
        for (MethodNode method : targets(node, inject)) {
            Type returnType = Type.getReturnType(method.desc);
            boolean returnable = returnType.getSort() != Type.VOID;
            String info = returnable ? CIR : CI;
            int infoLocal = method.maxLocals;
            int valueLocal = method.maxLocals + 1;
            method.maxLocals += 2;
            InsnList code = new InsnList();
            if (tail && returnable) code.add(new VarInsnNode(ASTORE, valueLocal));
            code.add(new TypeInsnNode(NEW, info));
            code.add(new InsnNode(DUP));
            code.add(new LdcInsnNode(method.name));
            code.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
            if (returnable) code.add(tail ? new VarInsnNode(ALOAD, valueLocal) : new InsnNode(ACONST_NULL));
            code.add(new MethodInsnNode(INVOKESPECIAL, info, "<init>",
                    returnable ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V"));
            code.add(new VarInsnNode(ASTORE, infoLocal));
            loadArguments(code, method, handler);
            code.add(new VarInsnNode(ALOAD, infoLocal));
            code.add(call(node, handler));
            if (cancellable) {
                LabelNode proceed = new LabelNode();
                code.add(new VarInsnNode(ALOAD, infoLocal));
                code.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
                code.add(new JumpInsnNode(IFEQ, proceed));
                if (returnable) {
                    code.add(new VarInsnNode(ALOAD, infoLocal));
                    code.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                    code.add(new TypeInsnNode(CHECKCAST, returnType.getInternalName()));
                    code.add(new InsnNode(ARETURN));
                } else {
                    code.add(new InsnNode(RETURN));
                }
                code.add(proceed);
            }
            if (tail && returnable) code.add(new VarInsnNode(ALOAD, valueLocal));
            if (tail) method.instructions.insertBefore(lastReturn(method), code);
            else method.instructions.insert(code);
        }
    }

    /** The argument of the handler's type is replaced by the handler's result on entry. */
    private static void modifyArgument(ClassNode node, MethodNode handler, AnnotationNode modify) {
        Type type = Type.getReturnType(handler.desc);
        for (MethodNode method : targets(node, modify)) {
            int slot = (method.access & ACC_STATIC) != 0 ? 0 : 1;
            for (Type argument : Type.getArgumentTypes(method.desc)) {
                if (argument.equals(type)) break;
                slot += argument.getSize();
            }
            InsnList code = new InsnList();
            if ((handler.access & ACC_STATIC) == 0) code.add(new VarInsnNode(ALOAD, 0));
            code.add(new VarInsnNode(ALOAD, slot));
            code.add(call(node, handler));
            code.add(new VarInsnNode(ASTORE, slot));
            method.instructions.insert(code);
        }
    }

    private static List<MethodNode> targets(ClassNode node, AnnotationNode injector) {
        List<?> names = (List<?>) value(injector, "method");
        return node.methods.stream().filter(m -> names.contains(m.name)).toList();
    }

    private static void loadArguments(InsnList code, MethodNode method, MethodNode handler) {
        int slot = 0;
        if ((method.access & ACC_STATIC) == 0) {
            if ((handler.access & ACC_STATIC) == 0) code.add(new VarInsnNode(ALOAD, 0));
            slot = 1;
        }
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(argument.getOpcode(ILOAD), slot));
            slot += argument.getSize();
        }
    }

    private static MethodInsnNode call(ClassNode node, MethodNode handler) {
        int opcode = (handler.access & ACC_STATIC) != 0 ? INVOKESTATIC
                : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        return new MethodInsnNode(opcode, node.name, handler.name, handler.desc);
    }

    private static AbstractInsnNode lastReturn(MethodNode method) {
        for (AbstractInsnNode insn = method.instructions.getLast(); insn != null; insn = insn.getPrevious()) {
            if (insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) return insn;
        }
        throw new IllegalStateException(method.name + " has no return");
    }

    private static ClassNode read(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, Class<?> type) {
        if (annotations == null) return null;
        String desc = Type.getDescriptor(type);
        return annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }
}
