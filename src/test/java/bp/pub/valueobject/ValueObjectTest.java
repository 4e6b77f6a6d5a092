/*
 * Checks BaseVO's reflective attribute handling on small nested beans: attribute names and labels
 * in declaration order, map export, hidden flags and types, comparison by chosen attributes,
 * copying, cloning with copied lists and arrays, and extraction into a TransferObject view. Sizes,
 * whose only constructor takes varargs, is expected to fail on clone. SizesWithDefault, which
 * declares a no-argument constructor, clones.
 */
package bp.pub.valueobject;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.pub.transferobject.TransferObject;
import bp.pub.valueobject.annotation.Hidden;
import bp.pub.valueobject.annotation.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ValueObjectTest {

    /**
     * Field order here is the order that attributes() and attributeLabels() are expected to
     * report.
     */
    public static class Person extends BaseVO {
        @Label("姓名")
        private String name;
        @Hidden
        private Integer age;
        private ArrayList<String> tags;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
        public ArrayList<String> getTags() { return tags; }
        public void setTags(ArrayList<String> tags) { this.tags = tags; }
    }

    public static class Pet extends BaseVO {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public static class Sizes extends BaseVO {
        private int[] values;

        public Sizes(int... values) { this.values = values; }
        public int[] getValues() { return values; }
        public void setValues(int[] values) { this.values = values; }
    }

    /**
     * Declares a no-argument constructor, and clone on this class is expected to succeed.
     */
    public static class SizesWithDefault extends Sizes {
        public SizesWithDefault() { }
    }

    /**
     * A view over Person. extractFrom fills its name from the matching Person property.
     */
    public static class PersonView extends TransferObject<Person> {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    private static Person person(String name, Integer age) {
        Person person = new Person();
        // setAttributeValue returns the object, so calls chain.
        person.setAttributeValue("name", name).setAttributeValue("age", age);
        return person;
    }

    @Test
    void attributesLabelsAndMap() {
        Person ann = person("Ann", 30);
        assertEquals(List.of("name", "age", "tags"), ann.attributes());
        // Fields without a Label give an empty string, not the field name.
        assertEquals(List.of("姓名", "", ""), ann.attributeLabels());
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "Ann");
        expected.put("age", 30);
        // Null values still appear as keys in toMap.
        expected.put("tags", null);
        assertEquals(expected, ann.toMap());
        assertEquals("Ann", ann.getAttributeValue("name"));

        List<ValueObject.SimpleAttribute> simple = ann.simpleAttributes();
        assertEquals("姓名", simple.get(0).getLabel());
        assertFalse(simple.get(0).isHidden());
        assertTrue(simple.get(1).isHidden());
        assertEquals(Integer.class, simple.get(1).getType());
    }

    @Test
    void compareCopyAndClone() {
        Person ann = person("Ann", 30);
        assertTrue(ann.equalsByAttribute(person("Ann", 31), "name"));
        assertFalse(ann.equalsByAttribute(person("Ann", 31), "name", "age"));
        // A value on one side and null on the other is unequal. Null on both sides is equal.
        assertFalse(ann.equalsByAttribute(person(null, 30), "name"));
        assertTrue(person(null, 30).equalsByAttribute(person(null, 30), "name", "age"));
        // Comparing with an object of another class throws, even though both classes have a name
        // attribute.
        assertThrows(VOException.class, () -> ann.equalsByAttribute(new Pet(), "name"));

        Person copy = new Person();
        copy.setTags(new ArrayList<>(List.of("x")));
        // copyFrom overwrites every attribute, so the copy's tags become the source's null.
        copy.copyFrom(ann);
        assertEquals(ann.toMap(), copy.toMap());

        ann.setTags(new ArrayList<>(List.of("a")));
        Person clone = (Person) ann.clone();
        assertEquals(ann.toMap(), clone.toMap());
        assertEquals(ann.getTags(), clone.getTags());
        // Clone copies the list: the content is equal but the instance differs.
        assertNotSame(ann.getTags(), clone.getTags());

        SizesWithDefault sizes = new SizesWithDefault();
        sizes.setValues(new int[]{1, 2});
        int[] cloned = ((Sizes) sizes.clone()).getValues();
        assertArrayEquals(new int[]{1, 2}, cloned);
        // Arrays are copied as well, not shared.
        assertNotSame(sizes.getValues(), cloned);
        assertThrows(RuntimeException.class, () -> new Sizes(1).clone());

        PersonView view = (PersonView) new PersonView().extractFrom(ann);
        assertEquals("Ann", view.getName());
        assertSame(view, view.setAttributeValue("name", "Bo"));
        assertEquals("Bo", view.getAttributeValue("name"));
    }
}
