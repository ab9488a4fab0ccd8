package io.gitee.dcwriter.function;

import java.util.function.Function;

import org.w3c.dom.Node;

/**
 * 获取指定节点列表的函数式接口。
 *
 */
@FunctionalInterface
public interface DcNodeGetChildNodesFunction extends Function<Node, String> {
}
