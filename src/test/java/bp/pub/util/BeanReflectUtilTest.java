/*
 * Tests BeanReflectUtil on small beans: Base supplies an inherited field, and Product mixes
 * primitive, boxed, boolean and BPDate properties with Label, Hidden and Deprecated annotations.
 * Names fixes String as the type argument of its generic superclass.
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.lang.BPDate;
import bp.pub.valueobject.annotation.Hidden;
import bp.pub.valueobject.annotation.Label;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeanReflectUtilTest {

    public static class Base {
        private String code;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }

    @Deprecated
    public static class Product extends Base {
        @Label("名称")
        private String name;
        private double price;
        @Hidden
        private Integer stock;
        private boolean active;
        private BPDate since;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public Integer getStock() { return stock; }
        public void setStock(Integer stock) { this.stock = stock; }
        public boolean isActive() { return active; }
        public void setActive(boolean active) { this.active = active; }
        public BPDate getSince() { return since; }
        public void setSince(BPDate since) { this.since = since; }
    }

    public static class Names extends ArrayList<String> {
    }

    @Test
    void setValueConvertsTextToThePropertyType() {
        Product product = new Product();
        // Text and numbers are converted to each property's type: 2.5 to double, 7 to Integer, Y
        // to true, a slashed date to BPDate and 42 to the inherited String code.
        BeanReflectUtil.setValue("price", "2.5", product);
        BeanReflectUtil.setValue("stock", "7", product);
        BeanReflectUtil.setValue("active", "Y", product);
        BeanReflectUtil.setValue("since", "2024/02/03", product);
        BeanReflectUtil.setValue("code", 42, product);
        // An unknown property is ignored silently, and reading one gives null.
        BeanReflectUtil.setValue("missing", "x", product);
        assertEquals(2.5, product.getPrice());
        assertEquals(7, product.getStock());
        assertTrue(product.isActive());
        assertEquals("2024-02-03", product.getSince().toString());
        assertEquals("42", product.getCode());
        // Primitive values come back boxed.
        assertEquals(Double.valueOf(2.5), BeanReflectUtil.getValue("price", product));
        assertEquals(true, BeanReflectUtil.getValue("active", product));
        assertNull(BeanReflectUtil.getValue("missing", product));
    }

    @Test
    void fieldsNamesAndAnnotations() {
        // Inherited fields come first, then the subclass fields in declaration order.
        assertEquals(List.of("code", "name", "price", "stock", "active", "since"), BeanReflectUtil.getFieldNames(Product.class));
        // Lookups by name ignore case through an upper-cased name map: Price and PRICE both lead
        // to the field price.
        assertEquals("price", BeanReflectUtil.getFieldByUpperField(Product.class, "Price"));
        assertEquals("price", BeanReflectUtil.getFieldNamesMap(Product.class).get("PRICE"));
        assertEquals(double.class, BeanReflectUtil.getFieldByName(Product.class, "PRICE").getType());
        assertTrue(BeanReflectUtil.hasField("code", Product.class));
        assertFalse(BeanReflectUtil.hasSetMethod("missing", Product.class));

        // Base declares no Label field, so it reports none, while Product has exactly one Label
        // and one Hidden field.
        assertTrue(BeanReflectUtil.hasFieldAnnotation(Product.class, Label.class));
        assertFalse(BeanReflectUtil.hasFieldAnnotation(Base.class, Label.class));
        assertEquals("名称", BeanReflectUtil.getFieldAnnotation(Product.class, Label.class).value());
        assertEquals(1, BeanReflectUtil.getFieldAnnotations(Product.class, Hidden.class).size());
        assertEquals("stock", BeanReflectUtil.getFieldByAnnotation(Product.class, Hidden.class).getName());
        assertEquals(1, BeanReflectUtil.getFieldsByAnnotation(Product.class, Label.class).size());
        // Base itself carries no Deprecated annotation, so null comes back for it.
        assertTrue(BeanReflectUtil.hasTypeAnnotation(Product.class, Deprecated.class));
        assertNull(BeanReflectUtil.getTypeAnnotation(Base.class, Deprecated.class));
    }

    @Test
    void createsAndInvokes() throws Exception {
        // createObject and createClass return null for an interface or an unknown name rather than
        // throwing.
        assertEquals(ArrayList.class, BeanReflectUtil.createObject("java.util.ArrayList").getClass());
        assertNull(BeanReflectUtil.createObject(List.class));
        assertNull(BeanReflectUtil.createClass("no.such.Type"));
        assertEquals(String[].class, BeanReflectUtil.createArray(String.class, 2).getClass());
        // Names yields the type argument String of its generic superclass, and Product gives null
        // because its superclass is not generic.
        assertEquals(String.class, BeanReflectUtil.getSuperTClass(Names.class));
        assertNull(BeanReflectUtil.getSuperTClass(Product.class));
        // Object is left out of the superclass list.
        assertArrayEquals(new Class[]{Base.class}, BeanReflectUtil.getAllSuperClass(Product.class));

        // With true the method is called statically; with false it runs on a new instance, here an
        // empty ArrayList whose size is 0.
        assertEquals(12, BeanReflectUtil.invoke(true, "java.lang.Integer", "valueOf", new Class[]{String.class}, "12"));
        assertEquals(0, BeanReflectUtil.invoke(false, ArrayList.class, "size"));
        // A missing method surfaces as a RuntimeException.
        assertThrows(RuntimeException.class, () -> BeanReflectUtil.invoke(true, "java.lang.Integer", "noSuchMethod"));
        assertEquals(3, BeanReflectUtil.invokeInstance("abc", "length"));
        assertEquals('b', BeanReflectUtil.invokeInstance("abc", "charAt", new Class[]{int.class}, 1));

        // size is declared by Collection, but trim is not part of CharSequence.
        assertTrue(BeanReflectUtil.isInterfaceMethod(ArrayList.class.getMethod("size"), Collection.class));
        assertFalse(BeanReflectUtil.isInterfaceMethod(String.class.getMethod("trim"), CharSequence.class));
        assertTrue(BeanReflectUtil.isSubInterfaceOf(List.class, Iterable.class));
        // isSubInterfaceOf is false for a class, even though ArrayList is Iterable.
        assertFalse(BeanReflectUtil.isSubInterfaceOf(ArrayList.class, Iterable.class));
        // Among List's superinterfaces only Collection extends Iterable; a class argument is
        // rejected.
        assertArrayEquals(new Class[]{Collection.class}, BeanReflectUtil.getInterfacesExtendingOf(List.class, Iterable.class));
        assertThrows(IllegalArgumentException.class, () -> BeanReflectUtil.getInterfacesExtendingOf(ArrayList.class, Iterable.class));
    }
}
